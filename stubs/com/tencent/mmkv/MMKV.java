/*
 * Stand-in for Tencent MMKV (its Android native library cannot load on this host): the same
 * calls, kept in the SharedPreferences of the context given to initialize().
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static volatile MMKV defaultInstance;
    private final SharedPreferences prefs;
    private final String rootDir;

    private MMKV(SharedPreferences prefs, String rootDir) {
        this.prefs = prefs;
        this.rootDir = rootDir;
    }

    /**
     * Binds the default instance to this context's storage and returns its folder.
     */
    public static synchronized String initialize(Context context) {
        String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE), rootDir);
        return rootDir;
    }

    public static boolean isInitialized() {
        return defaultInstance != null;
    }

    public static MMKV defaultMMKV() {
        MMKV instance = defaultInstance;
        if (instance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return instance;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
