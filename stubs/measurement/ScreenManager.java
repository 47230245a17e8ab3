/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives each activity a screen, restored from its saved state when it has one.
 */
public final class ScreenManager {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    public final Object lock = new Object();
    public final Object owner;
    public final Map<Activity, ScreenInfo> screens = new WeakHashMap<>();
    public Activity resumedActivity;
    public ScreenInfo previousScreen;
    public ScreenInfo currentScreen;
    public ScreenInfo pendingScreen;
    public boolean resumed;
    public boolean paused;

    public ScreenManager(Object owner) {
        this.owner = owner;
    }

    public ScreenInfo getScreen(Activity activity) {
        ScreenInfo screen = screens.get(activity);
        if (screen == null) {
            screen = new ScreenInfo(NEXT_ID.getAndIncrement(), activity.getClass().getSimpleName(), null);
            screens.put(activity, screen);
        }
        return screen;
    }

    public void setCurrentScreen(Activity activity, ScreenInfo screen, boolean force) {
        previousScreen = currentScreen;
        currentScreen = screen;
        ((MeasurementCore) owner).log.add("screen_view " + screen.name);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!((MeasurementCore) owner).config.isScreenTrackingEnabled() || bundle == null) {
            return;
        }
        Bundle saved = bundle.getBundle("com.google.app_measurement.screen_service");
        if (saved != null) {
            screens.put(activity, new ScreenInfo(saved.getLong("id"), saved.getString("name"), saved.getString("referrer_name")));
        }
    }
}
