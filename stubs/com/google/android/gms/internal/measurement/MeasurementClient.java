/*
 * Part of the Google Analytics stand-in (a service that is not rebuilt here): the measurement
 * client's task queue and its tasks, which keep a log of the events and lifecycle calls they get.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client: tasks run in order on one background thread; log holds what they recorded.
 */
public final class MeasurementClient {
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "measurement-client");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
