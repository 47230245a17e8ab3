/*
 * Part of the Firebase Remote Config stand-in (a service that is not rebuilt here): its values
 * come from the JSON file named by the system property remote.config; without one there are none.
 */
package com.google.firebase.remoteconfig.internal;

/**
 * Told which activated value was read.
 */
public interface ConfigListener {
    void accept(String key, ConfigSnapshot snapshot);
}
