/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

/**
 * Records the time of a screen (kind 1, leaving) or of an activity (kind 0, resuming).
 */
public final class DurationTask implements Runnable {
    public final Object owner;
    public final long time;
    public final int kind;

    public DurationTask(ScreenManager manager, long time, int kind) {
        this.owner = manager.owner;
        this.time = time;
        this.kind = kind;
    }

    public DurationTask(ActivityMetrics metrics, long time, int kind) {
        this.owner = metrics.owner;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MeasurementCore) owner).log.add((kind == 0 ? "activity_resumed " : "screen_time ") + time);
    }
}
