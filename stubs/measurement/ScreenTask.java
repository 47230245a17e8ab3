/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

/**
 * Records that a screen was left, and when.
 */
public final class ScreenTask implements Runnable {
    public final ScreenManager manager;
    public final ScreenInfo screen;
    public final long time;
    public final int kind;

    public ScreenTask(ScreenManager manager, ScreenInfo screen, long time, int kind) {
        this.manager = manager;
        this.screen = screen;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MeasurementCore) manager.owner).log.add("screen_exit " + screen.name);
    }
}
