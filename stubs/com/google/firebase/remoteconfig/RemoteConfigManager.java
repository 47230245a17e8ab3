/*
 * Part of the Firebase Remote Config stand-in (a service that is not rebuilt here): its values
 * come from the JSON file named by the system property remote.config; without one there are none.
 */
package com.google.firebase.remoteconfig;

/**
 * The app's one remote config.
 */
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    public final FirebaseRemoteConfig remoteConfig = new FirebaseRemoteConfig();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
