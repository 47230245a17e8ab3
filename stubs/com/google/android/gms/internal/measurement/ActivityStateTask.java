/*
 * Part of the Google Analytics stand-in (a service that is not rebuilt here): the measurement
 * client's task queue and its tasks, which keep a log of the events and lifecycle calls they get.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle.ActivityLifecycleDispatcher;

/**
 * An activity was created, or its state is saved: the client hands back the count of lifecycle
 * calls it has logged, which travels in the saved state.
 */
public final class ActivityStateTask implements Runnable {
    public final ActivityLifecycleDispatcher dispatcher;
    public final Activity activity;
    public final Bundle bundle;
    public final BundleReceiver receiver;

    public ActivityStateTask(ActivityLifecycleDispatcher dispatcher, Bundle bundle, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.bundle = bundle;
        this.receiver = null;
    }

    public ActivityStateTask(ActivityLifecycleDispatcher dispatcher, Activity activity, BundleReceiver receiver) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.bundle = null;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MeasurementClient client = (MeasurementClient) dispatcher.target;
        String name = activity.getClass().getSimpleName();
        if (receiver == null) {
            client.log.add("created " + name);
            return;
        }
        client.log.add("saved " + name);
        Bundle state = new Bundle();
        state.putInt("measurement_calls", client.log.size());
        receiver.send(state);
    }
}
