/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The measurement service: its parts, and the log of what it measured.
 */
public final class MeasurementCore {
    public final AppLogger logger = new AppLogger();
    public final Object utilities = new Object();
    public final TaskExecutor executor = new TaskExecutor();
    public final MeasurementConfig config = new MeasurementConfig();
    public final ScreenManager screenManager = new ScreenManager(this);
    public final ScreenTracker screenTracker = new ScreenTracker(this);
    public final ActivityMetrics metrics = new ActivityMetrics(this);
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public ActivityMetrics activityMetrics() {
        return metrics;
    }

    public static void checkInitialized(Object part) {
        checkNotNull(part);
    }

    public static void checkActive(Object part) {
        checkNotNull(part);
    }

    public static void checkNotNull(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
