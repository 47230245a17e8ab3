/*
 * Checks what App sets up when the runner creates it, and what its lifecycle callbacks record for
 * each activity. Before each test, cleanStart waits for queued start-up work and clears static
 * state left by earlier tests. The lifecycle test registers this instance on the default EventBus,
 * so onAppEvent collects posted event types in arrival order, then unregisters it after teardown.
 * The last test calls ActivityLifecycleTracker's callbacks by hand, in chosen orders, to see
 * whether destroying an activity that never started makes the tracker flush.
 */
package com.prisalin.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.prisalin.scanner.ui.ScanResultActivity;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.compat.ActivityLifecycleTracker;
import app.compat.ActivityRecreateHelper;
import crash.CrashHandler;
import events.AppEvent;
import logging.LogConfig;
import measurement.MeasurementCore;
import tracker.ActivityTracker;
import tracking.TrackerHolder;
import util.QrCodeUtils;

/**
 * The application's start-up and what follows every activity's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Event types in the order they were posted; the list fills only while this instance is
     * registered.
     */
    private final List<Integer> appEvents = new ArrayList<>();

    @Subscribe
    public void onAppEvent(AppEvent event) {
        appEvents.add(event.type);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
    }

    @Test
    public void theApplicationStartsItsHandlersFoldersAndStore() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        List<Throwable> handedOn = new ArrayList<>();
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        // Swapping in a recording handler lets uncaughtException pass the crash on without ending
        // the test process; it must hand on the very same throwable.
        handler.defaultHandler = (thread, error) -> handedOn.add(error);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn.get(0));

        // The logging root is the app's files directory with a "/logs" subdirectory, and
        // QrCodeUtils caches the display width at start-up.
        assertEquals("/logs", LogConfig.logSubDir);
        assertEquals(app.getFilesDir().getAbsolutePath(), LogConfig.rootDir);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, QrCodeUtils.screenWidth);
        assertTrue(MMKV.isInitialized());
        assertSame(app, Analytics.firebaseAnalytics.application);
    }

    @Test
    public void theResultScreenShowsItsParameter() {
        // The string under "KEY_RESULT_PARAM" must appear verbatim in tv_result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("KEY_RESULT_PARAM", "plain result");
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals("plain result", ((android.widget.TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void everyActivityLifecycleIsDispatchedToEachMode() throws Exception {
        // Registering before the activity is built is what captures the event posted during setup.
        EventBus.getDefault().register(this);
        ActivityTracker tracker = TrackerHolder.tracker;
        // The count is read first because earlier tests may leave it above zero, so later checks
        // compare against this baseline.
        int started = tracker.startedCount;
        ActivityController<ScanResultActivity> controller = Robolectric.buildActivity(ScanResultActivity.class).setup();
        ScanResultActivity activity = controller.get();
        assertEquals(13, (int) appEvents.get(0));
        assertSame(activity, tracker.activityStack.get(tracker.activityStack.size() - 1).get());
        assertSame(activity, tracker.lastActivity.get());
        assertEquals(started + 1, tracker.startedCount);

        Bundle state = new Bundle();
        // saveInstanceState sits in the chain so the bundle collects the measurement entries
        // checked below.
        controller.pause().stop().saveInstanceState(state).destroy();
        EventBus.getDefault().unregister(this);
        assertEquals(14, (int) appEvents.get(1));
        // After destroy, lastActivity is set to null, the started count returns to the baseline,
        // and no entry in the stack still refers to the activity.
        assertNull(tracker.lastActivity);
        assertEquals(started, tracker.startedCount);
        assertFalse(tracker.activityStack.stream().anyMatch(reference -> reference.get() == activity));

        MeasurementCore measurement = Analytics.firebaseAnalytics.measurement;
        // The analytics client logs asynchronously, so the test waits for the destroyed entry
        // before asserting on the created one.
        TestSupport.waitFor(() -> Analytics.firebaseAnalytics.client.log.contains("destroyed ScanResultActivity"));
        assertTrue(Analytics.firebaseAnalytics.client.log.contains("created ScanResultActivity"));
        assertTrue(state.containsKey("measurement_calls"));
        // The saved state holds a screen-service bundle whose name is the activity's simple class
        // name.
        assertTrue(state.getBundle("com.google.app_measurement.screen_service").getString("name").equals("ScanResultActivity"));
        TestSupport.waitFor(() -> measurement.log.contains("screen_view ScanResultActivity")
                && measurement.log.stream().anyMatch(line -> line.startsWith("engagement ")));
    }

    @Test
    public void theRecreationTrackerStopsADestroyedActivityThatNeverStarted() throws Exception {
        // create() alone means the activity never reaches onStart, which is the case under test.
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class).create().get();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(activity);
        // The pending token is read reflectively from the activity, the same field
        // ActivityRecreateHelper uses.
        tracker.pendingToken = ActivityRecreateHelper.tokenField.get(activity);
        // Destroyed then paused with no start in between must flush and clear both the token and
        // the tracked activity.
        tracker.onActivityDestroyed(activity);
        tracker.onActivityPaused(activity);
        assertTrue(tracker.flushed);
        assertNull(tracker.pendingToken);
        assertNull(tracker.trackedActivity);

        ScanResultActivity other = Robolectric.buildActivity(ScanResultActivity.class).create().get();
        ActivityLifecycleTracker startedTracker = new ActivityLifecycleTracker(other);
        startedTracker.pendingToken = ActivityRecreateHelper.tokenField.get(other);
        // Here onActivityStarted runs first, and with the same destroy and pause afterwards the
        // tracker must not flush.
        startedTracker.onActivityStarted(other);
        startedTracker.onActivityDestroyed(other);
        startedTracker.onActivityPaused(other);
        assertFalse(startedTracker.flushed);
    }
}
