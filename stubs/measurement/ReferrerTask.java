/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

import android.net.Uri;

import app.lifecycle.ActivityLifecycleDispatcher;

/**
 * Records the campaign referrer that an activity was opened with.
 */
public final class ReferrerTask implements Runnable {
    public final ActivityLifecycleDispatcher dispatcher;
    public final boolean isNewInstance;
    public final Uri data;
    public final String source;
    public final String referrer;

    public ReferrerTask(ActivityLifecycleDispatcher dispatcher, boolean isNewInstance, Uri data, String source, String referrer) {
        this.dispatcher = dispatcher;
        this.isNewInstance = isNewInstance;
        this.data = data;
        this.source = source;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        if (isNewInstance && referrer != null) {
            MeasurementCore core = (MeasurementCore) ((AppHolder) dispatcher.target).owner;
            core.log.add("referrer " + source + " " + referrer);
        }
    }
}
