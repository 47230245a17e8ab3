/*
 * Part of the Google Analytics stand-in (a service that is not rebuilt here): the measurement
 * client's task queue and its tasks, which keep a log of the events and lifecycle calls they get.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;

import app.lifecycle.ActivityLifecycleDispatcher;

/**
 * A lifecycle call: 0 started, 1 resumed, 2 paused, 3 stopped, 4 destroyed.
 */
public final class LifecycleCallTask implements Runnable {
    private static final String[] CALLS = {"started", "resumed", "paused", "stopped", "destroyed"};
    public final ActivityLifecycleDispatcher dispatcher;
    public final Activity activity;
    public final int call;

    public LifecycleCallTask(ActivityLifecycleDispatcher dispatcher, Activity activity, int call) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.call = call;
    }

    @Override
    public void run() {
        ((MeasurementClient) dispatcher.target).log.add(CALLS[call] + " " + activity.getClass().getSimpleName());
    }
}
