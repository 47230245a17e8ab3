/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

/**
 * Kind 1 clears the deferred screen; kind 0 logs the screen taken from it.
 */
public final class DelayedTask implements Runnable {
    public final ScreenManager manager;
    public final int kind;

    public DelayedTask(ScreenManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        ScreenInfo screen = manager.currentScreen;
        ((MeasurementCore) manager.owner).log.add(kind == 1 ? "deferred_screen_cleared" : "deferred_screen " + (screen == null ? null : screen.name));
    }
}
