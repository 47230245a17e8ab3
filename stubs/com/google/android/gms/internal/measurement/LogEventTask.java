/*
 * Part of the Google Analytics stand-in (a service that is not rebuilt here): the measurement
 * client's task queue and its tasks, which keep a log of the events and lifecycle calls they get.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs one event from an origin with its parameters.
 */
public final class LogEventTask implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromConnector;

    public LogEventTask(MeasurementClient client, String origin, String name, Bundle params, boolean fromConnector) {
        this.client = client;
        this.origin = origin == null ? "app" : origin;
        this.name = name;
        this.params = params;
        this.fromConnector = fromConnector;
    }

    @Override
    public void run() {
        String entry = "event " + origin + " " + name + (params == null ? "" : " " + params);
        client.log.add(entry);
        Log.i("FA", entry);
    }
}
