/*
 * Stand-in for Firebase Analytics (a service that is not rebuilt here). As the SDK does, getting
 * it registers the measurement lifecycle callbacks (modes 2 and 3) with the application; events
 * go to the measurement client's log.
 */
package com.google.firebase.analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.measurement.MeasurementClient;

import app.lifecycle.ActivityLifecycleDispatcher;
import measurement.AppHolder;
import measurement.MeasurementCore;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Application application;
    public final MeasurementClient client = new MeasurementClient();
    public final MeasurementCore measurement = new MeasurementCore();

    private FirebaseAnalytics(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(client, 2));
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(new AppHolder(measurement)));
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        synchronized (FirebaseAnalytics.class) {
            if (instance == null || instance.application != application) {
                instance = new FirebaseAnalytics(application);
            }
            return instance;
        }
    }
}
