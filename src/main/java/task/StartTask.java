package task;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.prisalin.scanner.App;
import com.prisalin.scanner.result.ResultStore;
import com.prisalin.scanner.ui.ScanFragment;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;
import event.RemoteConfigEvent;
import com.google.firebase.remoteconfig.RemoteConfigManager;

/**
 * Kind 12: the app's start-up work off the main thread: the key-value store, the saved history,
 * analytics and the remote config, which announces itself once fetched. Kind 14: the scan
 * screen's scanner, once its views are laid out. Kind 15: the Wi-Fi settings, where a copied
 * password can be pasted.
 */
public final class StartTask implements Runnable {
    public final Object target;
    public final int kind;

    public StartTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                MMKV.initialize((App) target);
                ResultStore.getInstance();
                Analytics.getInstance();
                RemoteConfigManager.getInstance().remoteConfig.fetchAndActivate(
                        () -> EventBus.getDefault().post(new RemoteConfigEvent()));
                break;
            case 14:
                ScanFragment.initScanner((ScanFragment) target);
                break;
            default:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) target).startActivity(intent);
                break;
        }
    }
}
