/*
 * Watches activity lifecycle events for one activity, recorded at construction. Starting that
 * activity sets wasStarted, and destroying it drops the reference and sets wasDestroyed. A later
 * pause of an activity that was destroyed without ever being started makes two checks: its
 * reflected token must equal pendingToken, and its hash must equal the saved one. It then posts
 * ActivityRecreateHelper.performStop to the front of the main handler queue, at most once.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Activity trackedActivity;
    public boolean wasStarted = false;
    public boolean wasDestroyed = false;
    /**
     * Saved here because trackedActivity is set to null on destroy, so this hash is the only
     * identity left to match against in onActivityPaused.
     */
    public final int activityHash;
    public boolean flushed = false;
    public Object pendingToken;

    public ActivityLifecycleTracker(Activity activity) {
        this.trackedActivity = activity;
        activityHash = activity.hashCode();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (trackedActivity == activity) {
            this.wasStarted = true;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The flushed check makes this fire at most once, and only after the tracked activity was
        // destroyed while never started.
        if (wasDestroyed && !flushed && !wasStarted) {
            Object token = this.pendingToken;
            // Reflection failures leave the tracker unchanged
            try {
                if (token != ActivityRecreateHelper.tokenField.get(activity)) {
                    return;
                }

                if (activity.hashCode() != activityHash)
                    return;
                Object thread = ActivityRecreateHelper.threadField.get(activity);
                // postAtFrontOfQueue makes the stop run ahead of messages already queued on the
                // main handler; thread and token are captured now, not read again when it runs.
                ActivityRecreateHelper.mainHandler.postAtFrontOfQueue(() -> ActivityRecreateHelper.performStop(thread, token));
            } catch (Throwable e) {
                return;
            }
            // Reached only when the post succeeded; the early returns and the catch leave flushed
            // and pendingToken as they were.
            this.flushed = true;
            this.pendingToken = null;
        }

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (trackedActivity == activity) {
            this.trackedActivity = null;
            this.wasDestroyed = true;
        }

    }
}
