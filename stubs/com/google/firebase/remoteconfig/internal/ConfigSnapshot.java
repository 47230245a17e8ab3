/*
 * Part of the Firebase Remote Config stand-in (a service that is not rebuilt here): its values
 * come from the JSON file named by the system property remote.config; without one there are none.
 */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

/**
 * One set of config values.
 */
public final class ConfigSnapshot {
    public final JSONObject values;

    public ConfigSnapshot(JSONObject values) {
        this.values = values;
    }
}
