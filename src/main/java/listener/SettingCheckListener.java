/*
 * Saves a switch's new state under its MMKV key, then posts a settings-update event so subscribers
 * can reload it.
 */
package listener;

import android.widget.CompoundButton;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import event.SettingUpdateEvent;
import settings.SettingsStore;

/**
 * Stores a switch (0 sound, 1 vibrate, 2 auto-open websites) and tells the running scanner.
 */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public SettingCheckListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Makes sure MMKV is initialized before defaultMMKV is read, even while start-up is still
        // running.
        SettingsStore.getInstance();
        // Any kind above 1 writes the website key.
        String key = kind == 0 ? "KEY_OPEN_SOUND" : kind == 1 ? "KEY_OPEN_VIBRATE" : "KEY_OPEN_WEBSITE";
        MMKV.defaultMMKV().encode(key, isChecked);
        EventBus.getDefault().post(new SettingUpdateEvent());
    }
}
