/*
 * Part of the Firebase Remote Config stand-in (a service that is not rebuilt here): its values
 * come from the JSON file named by the system property remote.config; without one there are none.
 */
package com.google.firebase.remoteconfig.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The activated and default values, and who is told when an activated value is read.
 */
public final class ConfigValueResolver {
    public final AtomicReference<ConfigSnapshot> activatedCache = new AtomicReference<>();
    public final AtomicReference<ConfigSnapshot> defaultsCache = new AtomicReference<>();
    public final Set<ConfigListener> listeners = Collections.synchronizedSet(new LinkedHashSet<>());
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The cache's values, or null when it holds none.
     */
    public static ConfigSnapshot getSnapshot(AtomicReference<ConfigSnapshot> cache) {
        return cache.get();
    }
}
