/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

import android.util.Log;

public final class AppLogger {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level error = new Level(Log.ERROR);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void logException(Throwable throwable, String message) {
            Log.println(priority, "Measurement", message + ": " + throwable);
        }
    }
}
