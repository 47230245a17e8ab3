/*
 * Part of the Google Analytics stand-in (a service that is not rebuilt here): the measurement
 * client's task queue and its tasks, which keep a log of the events and lifecycle calls they get.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Receives a bundle from the client; receive waits for it at most the given milliseconds.
 */
public final class BundleReceiver {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle bundle;

    public void send(Bundle result) {
        bundle = result;
        done.countDown();
    }

    public Bundle receive(long timeoutMs) {
        try {
            done.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return bundle;
    }
}
