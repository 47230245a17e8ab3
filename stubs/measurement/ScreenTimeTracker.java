/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

/**
 * Engagement time: kind 0 when the app is resumed, kind 1 when it is paused, adding the time
 * between.
 */
public final class ScreenTimeTracker implements Runnable {
    public final ScreenTracker tracker;
    public final long time;
    public final int kind;

    public ScreenTimeTracker(ScreenTracker tracker, long time, int kind) {
        this.tracker = tracker;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            tracker.resumedAt = time;
        } else {
            ((MeasurementCore) tracker.owner).log.add("engagement " + (time - tracker.resumedAt));
        }
    }
}
