/*
 * Part of the Firebase Remote Config stand-in (a service that is not rebuilt here): its values
 * come from the JSON file named by the system property remote.config; without one there are none.
 */
package com.google.firebase.remoteconfig.internal;

/**
 * Kind 5: tells one listener that a key was read from the activated values.
 */
public final class ConfigNotifyTask implements Runnable {
    public final ConfigListener listener;
    public final String key;
    public final ConfigSnapshot snapshot;
    public final int kind;

    public ConfigNotifyTask(ConfigListener listener, String key, ConfigSnapshot snapshot, int kind) {
        this.listener = listener;
        this.key = key;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.accept(key, snapshot);
    }
}
