package settings;

import com.tencent.mmkv.MMKV;
import com.tordevio.core.FobApp;

/**
 * The settings live in MMKV; getting the store makes sure MMKV is ready to read, even while the
 * start-up task is still running.
 */
public final class SettingsStore {
    public static volatile SettingsStore instance;

    public SettingsStore() {
        if (!MMKV.isInitialized()) {
            MMKV.initialize(FobApp.instance);
        }
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }
}
