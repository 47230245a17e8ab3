/*
 * Routes each Android activity lifecycle callback to one of four consumers chosen by mode. These
 * are an app-wide started-activity counter that posts events when it crosses zero; a tracker
 * keeping a weak-reference activity stack, the last resumed activity and a started count; a
 * measurement client that receives each callback as a queued task; and a measurement core whose
 * screen manager and screen tracker record screen changes and timings. All seven callbacks switch
 * on the same mode, so a new consumer needs a case in each of them. The measurement path reads its
 * helpers through the holder's owner on every use and checks them with checkInitialized or
 * checkActive first, then mostly hands work to its task executor along with a timestamp taken on
 * the callback thread.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import tracking.TrackerHolder;
import measurement.AppLogger;
import measurement.ScreenTask;
import measurement.ScreenTimeTracker;
import measurement.ReferrerTask;
import measurement.ScreenTracker;
import measurement.AppHolder;
import measurement.DurationTask;
import measurement.ActivityMetrics;
import measurement.MeasurementFlags;
import measurement.ScreenInfo;
import measurement.TaskExecutor;
import measurement.MeasurementCore;
import measurement.DelayedTask;
import measurement.ScreenManager;

import com.prisalin.scanner.App;
import com.tordevio.core.FobApp;
import com.tordevio.core.log.LogUtils;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.ActivityStateTask;
import com.google.android.gms.internal.measurement.LifecycleCallTask;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import tracker.ActivityTracker;

import events.AppEvent;

/**
 * One instance serves one consumer for its whole lifetime, since mode and target are both final
 * and set only by the constructors.
 */
public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    // Selects whom the callbacks serve: 0 the App, 1 the FobApp tracker, 2 the event queue, any other the measurement holder.
    public final int mode;

    /**
     * Its type must match mode: App for 0, FobApp for 1, MeasurementClient for 2, and AppHolder for any other
     * value.
     */
    public final Object target;

    /**
     * Binds to the measurement holder with mode 3, which reaches the default branches; the started
     * and stopped callbacks have no default branch, so they do nothing in this mode.
     */
    public ActivityLifecycleDispatcher(AppHolder appHolder) {
        this.mode = 3;
        this.target = appHolder;
    }

    /**
     * The caller must pass a target whose type fits mode; a mismatch shows up only as a
     * ClassCastException in the first callback that casts it.
     */
    public ActivityLifecycleDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        switch (mode) {
            case 0:

                // Mode 0 only counts started and stopped activities, so creation is ignored.
                return;
            case 1:
                //===============ActivityTracker====================================
                ActivityTracker tracker = TrackerHolder.tracker;
                // Moves the activity to the end of the stack: any existing reference to it is
                // removed first, so each activity appears at most once and the newest created sits
                // last. Cleared references met before the match stay in the list until
                // onActivityDestroyed prunes them.
                if (activity != null) {
                    List<WeakReference<Activity>> activityStack = (List<WeakReference<Activity>>) tracker.activityStack;
                    Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<Activity> reference = iterator.next();
                        Activity next = reference.get();
                        if ((next != null) && (next == activity)) {
                            iterator.remove();
                            // Stopping at the first match is enough because the add below keeps at
                            // most one entry per activity.
                            break;
                        }
                    }
                    activityStack.add(new WeakReference<>(activity));
                }
                LogUtils.i(((FobApp) target).tag, "onCreate = %s", activity.getClass().getSimpleName());
                //===============ActivityTracker====================================
                break;
            case 2:
                ((MeasurementClient) target).execute(new ActivityStateTask(this, bundle, activity));
                break;
            default:
                // Referrer handling sits in a try block, so a runtime failure is logged instead of
                // propagating into the activity's creation.
                try {
                    AppLogger appLogger = ((MeasurementCore) ((AppHolder) target).owner).logger;
                    MeasurementCore.checkInitialized(appLogger);
                    appLogger.verbose.log("onActivityCreated");
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        Uri data = intent.getData();
                        // Only hierarchical URIs are read, because Uri.getQueryParameter throws
                        // for opaque URIs.
                        if (data != null && data.isHierarchical()) {
                            MeasurementCore appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                            MeasurementCore.checkNotNull(appMeasurement.utilities);
                            String string = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
                            // The source becomes "gs" when the referrer extra equals one of three
                            // fixed names and "auto" otherwise; when the extra is absent, the null
                            // string fails every equals check and gives "auto".
                            String str = (!"android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(string) && !"https://www.google.com".equals(string) && !"android-app://com.google.appcrawler".equals(string)) ? "auto" : "gs";
                            String queryParameter = data.getQueryParameter("referrer");
                            // A null bundle means the activity is starting fresh rather than being
                            // recreated from saved state.
                            boolean isNewInstance = bundle == null;
                            TaskExecutor taskExecutor = ((MeasurementCore) ((AppHolder) target).owner).executor;
                            MeasurementCore.checkInitialized(taskExecutor);
                            taskExecutor.post(new ReferrerTask(this, isNewInstance, data, str, queryParameter));
                        }
                    }

                } catch (RuntimeException e) {
                    AppLogger appLogger = ((MeasurementCore) ((AppHolder) target).owner).logger;
                    MeasurementCore.checkInitialized(appLogger);
                    appLogger.error.logException(e, "Throwable caught in onActivityCreated");
                } finally {
                    MeasurementCore appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                    ScreenManager screenManager = appMeasurement.screenManager;
                    MeasurementCore.checkActive(screenManager);
                    // Runs whether or not referrer handling failed, so the screen manager is told
                    // about every created activity in this mode.
                    screenManager.onActivityCreated(activity, bundle);
                }
                break;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        switch (mode) {
            case 0:

                return;
            case 1:
                //===============ActivityTracker====================================
                ActivityTracker tracker = TrackerHolder.tracker;
                if (activity != null) {
                    List<WeakReference<Activity>> activityList = (List<WeakReference<Activity>>) tracker.activityStack;
                    Iterator<WeakReference<Activity>> iterator = activityList.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<Activity> next = iterator.next();
                        Activity a = next.get();
                        // Removes both the destroyed activity and any references already cleared
                        // by the garbage collector, so dead entries do not pile up; unlike in
                        // onActivityCreated, the scan continues past the match.
                        if ((a == null) || (a == activity)) {
                            iterator.remove();
                        }
                    }
                }
                LogUtils.i(((FobApp) target).tag, "onDestroy = %s", activity.getClass().getSimpleName());
                //===============ActivityTracker====================================
                return;
            case 2:
                ((MeasurementClient) target).execute(new LifecycleCallTask(this, activity, 4));
                break;
            default:
                MeasurementCore appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                ScreenManager screenManager = appMeasurement.screenManager;
                MeasurementCore.checkActive(screenManager);
                // Clears the resumed activity under the screen manager's lock, and only when it is
                // the one being destroyed.
                synchronized (screenManager.lock) {
                    if (activity == screenManager.resumedActivity) {
                        screenManager.resumedActivity = null;
                    }
                }
                appMeasurement = (MeasurementCore) screenManager.owner;
                // Cached screen info for the activity is dropped only when screen tracking is
                // enabled.
                if (appMeasurement.config.isScreenTrackingEnabled()) {
                    screenManager.screens.remove(activity);
                }
                break;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        switch (mode) {
            case 0:

                return;
            case 1:
                //===============ActivityTracker====================================
                LogUtils.i(((FobApp) target).tag, "onPaused = %s", activity.getClass().getSimpleName());
                ActivityTracker tracker = TrackerHolder.tracker;
                WeakReference<Activity> lastActivity = (WeakReference<Activity>) tracker.lastActivity;
                // Forgets the last resumed activity only when it is this one and it is not
                // finishing; a finishing activity stays recorded until the next resume replaces
                // the reference.
                if ((lastActivity != null)
                        && (lastActivity.get() != null)
                        && (!lastActivity.get().isFinishing())
                        && (((WeakReference<Activity>) tracker.lastActivity).get() == activity)) {
                    ((WeakReference<Activity>) tracker.lastActivity).clear();
                    tracker.lastActivity = null;
                }
                //===============ActivityTracker====================================
                return;
            case 2:
                ((MeasurementClient) target).execute(new LifecycleCallTask(this, activity, 2));
                break;
            default:
                MeasurementCore appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                ScreenManager screenManager = appMeasurement.screenManager;
                MeasurementCore.checkActive(screenManager);
                appMeasurement = (MeasurementCore) screenManager.owner;
                // With the resume-state flag on, both flags change together under the lock.
                if (appMeasurement.config.isEnabled(null, MeasurementFlags.resumeStateFlag)) {
                    synchronized (screenManager.lock) {
                        screenManager.resumed = false;
                        screenManager.paused = true;
                    }
                }
                // The timestamp is taken here on the callback thread, so the queued task measures
                // from the pause rather than from when it runs.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                appMeasurement = (MeasurementCore) screenManager.owner;
                // The screen path runs unless the deferred-screen flag is on while screen tracking
                // is off. It saves the current screen as previousScreen before clearing it and
                // posting a screen task with code 2. The other path only clears the current screen
                // and posts a duration task with code 1.
                if (!appMeasurement.config.isEnabled(null, MeasurementFlags.deferredScreenFlag) || ((MeasurementCore) screenManager.owner).config.isScreenTrackingEnabled()) {
                    ScreenInfo screenInfo = screenManager.getScreen(activity);
                    screenManager.previousScreen = screenManager.currentScreen;
                    screenManager.currentScreen = null;
                    TaskExecutor taskExecutor = ((MeasurementCore) screenManager.owner).executor;
                    MeasurementCore.checkInitialized(taskExecutor);
                    taskExecutor.post(new ScreenTask(screenManager, screenInfo, elapsedRealtime, 2));
                } else {
                    screenManager.currentScreen = null;
                    TaskExecutor taskExecutor2 = ((MeasurementCore) screenManager.owner).executor;
                    MeasurementCore.checkInitialized(taskExecutor2);
                    taskExecutor2.post(new DurationTask(screenManager, elapsedRealtime, 1));
                }
                appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                ScreenTracker screenTracker = appMeasurement.screenTracker;
                MeasurementCore.checkActive(screenTracker);
                // The screen tracker gets its own fresh timestamp, separate from the one used
                // above.
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                appMeasurement = (MeasurementCore) screenTracker.owner;
                TaskExecutor taskExecutor3 = appMeasurement.executor;
                MeasurementCore.checkInitialized(taskExecutor3);
                taskExecutor3.post(new ScreenTimeTracker(screenTracker, elapsedRealtime2, 1));
                break;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        switch (mode) {
            case 0:

                return;
            case 1:
                //===============ActivityTracker====================================
                LogUtils.i(((FobApp) target).tag, "onResumed = %s", activity.getClass().getSimpleName());
                ActivityTracker tracker = TrackerHolder.tracker;
                // Held weakly so the tracker does not keep the activity alive after it is
                // destroyed.
                tracker.lastActivity = new WeakReference<>(activity);
                //===============ActivityTracker====================================
                return;
            case 2:
                ((MeasurementClient) target).execute(new LifecycleCallTask(this, activity, 1));
                break;
            default:
                MeasurementCore appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                ScreenTracker screenTracker = appMeasurement.screenTracker;
                MeasurementCore.checkActive(screenTracker);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                appMeasurement = (MeasurementCore) screenTracker.owner;
                TaskExecutor taskExecutor = appMeasurement.executor;
                MeasurementCore.checkInitialized(taskExecutor);
                // The same task type records screen time with code 0 on resume and 1 on pause.
                taskExecutor.post(new ScreenTimeTracker(screenTracker, elapsedRealtime, 0));
                appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                ScreenManager screenManager = appMeasurement.screenManager;
                MeasurementCore.checkActive(screenManager);
                appMeasurement = (MeasurementCore) screenManager.owner;
                if (appMeasurement.config.isEnabled(null, MeasurementFlags.resumeStateFlag)) {
                    // Inside the lock the resumed flag is always set, but the resumed activity,
                    // the paused flag and any deferred task change only when a different activity
                    // resumes; resuming the same activity again queues nothing here. The inner
                    // synchronized re-enters the same lock, which Java monitors allow.
                    synchronized (screenManager.lock) {
                        screenManager.resumed = true;
                        if (activity != screenManager.resumedActivity) {
                            synchronized (screenManager.lock) {
                                screenManager.resumedActivity = activity;
                                screenManager.paused = false;
                            }
                            appMeasurement = (MeasurementCore) screenManager.owner;
                            if (appMeasurement.config.isEnabled(null, MeasurementFlags.deferredScreenFlag) && ((MeasurementCore) screenManager.owner).config.isScreenTrackingEnabled()) {
                                // When both the deferred flag and screen tracking are on, any
                                // pending screen is dropped before the delayed task with code 1 is
                                // queued.
                                screenManager.pendingScreen = null;
                                TaskExecutor taskExecutor2 = ((MeasurementCore) screenManager.owner).executor;
                                MeasurementCore.checkInitialized(taskExecutor2);
                                taskExecutor2.post(new DelayedTask(screenManager, 1));
                            }
                        }
                    }
                }
                appMeasurement = (MeasurementCore) screenManager.owner;
                TaskExecutor taskExecutor3;
                if (!appMeasurement.config.isEnabled(null, MeasurementFlags.deferredScreenFlag) || ((MeasurementCore) screenManager.owner).config.isScreenTrackingEnabled()) {
                    ScreenInfo screenInfo = screenManager.getScreen(activity);
                    // The looked-up screen becomes current, then ActivityMetrics gets a duration
                    // task built from a fresh timestamp.
                    screenManager.setCurrentScreen(activity, screenInfo, false);
                    ActivityMetrics activityMetrics = ((MeasurementCore) screenManager.owner).activityMetrics();
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    appMeasurement = (MeasurementCore) activityMetrics.owner;
                    taskExecutor3 = appMeasurement.executor;
                    MeasurementCore.checkInitialized(taskExecutor3);
                    taskExecutor3.post(new DurationTask(activityMetrics, elapsedRealtime2, 0));
                } else {
                    // On the deferred path the pending screen becomes current, and a delayed task
                    // with code 0 completes the work on the executor.
                    screenManager.currentScreen = screenManager.pendingScreen;
                    taskExecutor3 = ((MeasurementCore) screenManager.owner).executor;
                    MeasurementCore.checkInitialized(taskExecutor3);
                    taskExecutor3.post(new DelayedTask(screenManager, 0));
                }
                break;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (mode) {
            case 0:

            // Mode 0 falls through into mode 1's return, so neither mode saves anything.
            case 1:
                return;
            case 2: {
                BundleReceiver future = new BundleReceiver();
                ((MeasurementClient) target).execute(new ActivityStateTask(this, activity, future));
                // This callback waits, with a bound, for the client's task to supply state; only a
                // non-null result is merged into the outgoing bundle.
                Bundle bundle2 = future.receive(50L);
                if (bundle2 != null) {
                    bundle.putAll(bundle2);
                }
                break;
            }
            default:
                MeasurementCore appMeasurement = (MeasurementCore) ((AppHolder) target).owner;
                ScreenManager screenManager = appMeasurement.screenManager;
                MeasurementCore.checkActive(screenManager);
                appMeasurement = (MeasurementCore) screenManager.owner;
                // State is saved only when screen tracking is on and there is a bundle to write
                // to. The screen id, name and referrer name are nested under a single key, and
                // nothing is written for an activity with no cached screen.
                if (appMeasurement.config.isScreenTrackingEnabled() && bundle != null) {
                    ScreenInfo screenInfo = (ScreenInfo) screenManager.screens.get(activity);
                    if (screenInfo != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("id", screenInfo.id);
                        bundle2.putString("name", screenInfo.name);
                        bundle2.putString("referrer_name", screenInfo.referrerName);
                        bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        switch (mode) {
            case 0:
                App application = (App) target;
                // Here the App's mode counts started activities. The event with code 13 is posted
                // only on the 0 to 1 change: a first start posts it and moves the count to 1, and
                // a second activity starting moves it to 2 with no event.
                if (application.mode == 0) {
                    EventBus.getDefault().post(new AppEvent(13));
                }
                application.mode++;
                return;
            case 1:
                //===============ActivityTracker====================================
                LogUtils.i(((FobApp) target).tag, "onStarted = %s", activity.getClass().getSimpleName());
                ActivityTracker tracker = TrackerHolder.tracker;
                // Incremented without a check; the decrement in onActivityStopped is the one
                // bounded at zero.
                tracker.startedCount++;
                //===============ActivityTracker====================================
                return;
            case 2:
                ((MeasurementClient) target).execute(new LifecycleCallTask(this, activity, 0));
                break;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        switch (mode) {
            case 0:
                App application = (App) target;
                // Decrements before testing, so the event with code 14 is posted when the count
                // goes from 1 to 0, the reverse of the code 13 event on start.
                application.mode--;
                if (application.mode == 0) {
                    EventBus.getDefault().post(new AppEvent(14));
                }
                return;
            case 1:
                //===============ActivityTracker====================================
                ActivityTracker tracker = TrackerHolder.tracker;
                int startedCount = tracker.startedCount;
                // The count is held at zero, so a stop without a matching start leaves it at 0
                // instead of going negative.
                if (startedCount > 0) {
                    startedCount--;
                    tracker.startedCount = startedCount;
                }
                LogUtils.i(((FobApp) target).tag, "onStop = %s", activity.getClass().getSimpleName());
                //===============ActivityTracker====================================
                return;
            case 2:
                ((MeasurementClient) target).execute(new LifecycleCallTask(this, activity, 3));
                break;
        }
    }
}
