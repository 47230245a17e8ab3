/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

/**
 * The measurement object that owns a task executor.
 */
public final class AppMeasurement {
    public final TaskExecutor executor = new TaskExecutor();
    public static volatile boolean released;

    public static void release(TaskExecutor executor) {
        released = true;
    }
}
