/*
 * Part of the Firebase Remote Config stand-in (a service that is not rebuilt here): its values
 * come from the JSON file named by the system property remote.config; without one there are none.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.google.firebase.remoteconfig.internal.ConfigSnapshot;
import com.google.firebase.remoteconfig.internal.ConfigValueResolver;

public final class FirebaseRemoteConfig {
    public final ConfigValueResolver valueResolver = new ConfigValueResolver();

    /**
     * Fetches the values and activates them, on the calling thread; onComplete then runs on the main
     * thread, as the SDK's completion listeners do. A missing or unreadable file activates nothing.
     */
    public void fetchAndActivate(Runnable onComplete) {
        String path = System.getProperty("remote.config");
        ConfigSnapshot activated = null;
        if (path != null) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                activated = new ConfigSnapshot(new JSONObject(json));
            } catch (IOException | JSONException e) {
                activated = null;
            }
        }
        valueResolver.activatedCache.set(activated);
        new Handler(Looper.getMainLooper()).post(onComplete);
    }
}
