/*
 * Hosts the camera scan screen and offers an app update driven by remote configuration. onCreate
 * creates the shared ScannerHolder once, starts OpenCV and the WeChat QR detector setup, and
 * places a ScanFragment with a main-thread Handler into the container. onRemoteConfig runs on the
 * main thread for each RemoteConfigEvent: it reads the update_info JSON from the activated config,
 * or from defaults when that gives nothing, parses it into UpdateInfo and, if its version beats
 * the installed versionCode, stops the camera and shows a confirm dialog.
 */
package com.prisalin.scanner.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import listener.PopupConfirmListener;

import com.prisalin.scanner.entity.UpdateInfo;
import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.xpopup.impl.ConfirmPopupView;
import com.tordevio.core.FobApp;
import com.tordevio.core.log.LogUtils;
import com.king.wechat.qrcode.WeChatQRCodeDetector;

import callbacks.ActivityCallback;

import listener.PopupCancelListener;
import org.greenrobot.eventbus.Subscribe;

import util.JsonUtils;

import scanner.ScannerHolder;

import com.google.firebase.remoteconfig.internal.ConfigNotifyTask;

import popup.DialogHelper;

import event.RemoteConfigEvent;

import com.google.firebase.remoteconfig.RemoteConfigManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.opencv.OpenCV;

import com.google.firebase.remoteconfig.internal.ConfigListener;

import popup.PopupInfo;

import com.google.firebase.remoteconfig.internal.ConfigSnapshot;
import com.google.firebase.remoteconfig.internal.ConfigValueResolver;

public class MainActivity extends BaseActivity {
    // 相机扫描
    public ScanFragment scanFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492910);

        // 单例
        if (ScannerHolder.instance == null) {
            // Double-checked locking: the outer check skips the lock once the holder exists, and
            // the inner one stops two threads that both saw null from each creating one.
            synchronized (ScannerHolder.class) {
                if (ScannerHolder.instance == null) {
                    ScannerHolder.instance = new ScannerHolder();
                }
            }
        }

        //opencv 初始化
        OpenCV.initAsync(this);
        //weChatQrCode 初始化
        WeChatQRCodeDetector.init(MainActivity.this);

        scanFragment = new ScanFragment();
        // Set before the commit, which runs asynchronously, so the fragment already has its
        // handler when its own lifecycle starts.
        scanFragment.uiHandler = new Handler(Looper.getMainLooper());
        getSupportFragmentManager().beginTransaction().replace(2131296467, scanFragment, null).commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConfig(RemoteConfigEvent event) {
        // The resolver holds the activated and defaults caches, the listener set and the executor
        // that notifies them.
        ConfigValueResolver resolver = RemoteConfigManager.getInstance().remoteConfig.valueResolver;

        // 先读已激活的配置，读到则通知监听者；否则读默认配置
        ConfigSnapshot activated = ConfigValueResolver.getSnapshot(resolver.activatedCache);
        String updateJson;
        // A missing key makes getString throw JSONException, which is handled like having no
        // activated snapshot.
        if (activated != null) {
            try {
                updateJson = activated.values.getString("update_info");
            } catch (JSONException e) {
                updateJson = null;
            }
        } else {
            updateJson = null;
        }
        if (updateJson != null) {
            // The snapshot is fetched again; each listener gets its own ConfigNotifyTask for
            // update_info on the resolver's executor, while the loop holds the listener set's
            // lock.
            ConfigSnapshot snapshot = ConfigValueResolver.getSnapshot(resolver.activatedCache);
            if (snapshot != null) {
                synchronized (resolver.listeners) {
                    for (ConfigListener listener : resolver.listeners) {
                        resolver.executor.execute(new ConfigNotifyTask(listener, "update_info", snapshot, 5));
                    }
                }
            }
        } else {
            // Defaults are read only when the activated config gave nothing, and listeners are not
            // notified on this path.
            ConfigSnapshot defaults = ConfigValueResolver.getSnapshot(resolver.defaultsCache);
            if (defaults != null) {
                try {
                    updateJson = defaults.values.getString("update_info");
                } catch (JSONException e) {
                    updateJson = null;
                }
            } else {
                updateJson = null;
            }
            // Null becomes an empty string, which the emptiness check below treats as no update
            // info.
            if (updateJson == null) {
                updateJson = "";
            }
        }

        UpdateInfo updateInfo;
        if (!TextUtils.isEmpty(updateJson)) {
            updateInfo = JsonUtils.GSON.fromJson(updateJson, UpdateInfo.class);
        } else {
            updateInfo = null;
        }
        LogUtils.i("onRemoteConfig update !!! update Info  => " + updateInfo);

        if (updateInfo != null) {
            int versionCode = updateInfo.version;
            Context context = FobApp.appContext;
            int appVersionCode;
            try {
                // If the package can't be found, -1 makes any update version of 0 or more count as
                // newer.
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appVersionCode = -1;
            }
            // For example, update version 12 against installed 11 shows the dialog; 11 against 11
            // does not.
            if (versionCode > appVersionCode) {
                // show version update dialog

                // pause camera preview
                ScanFragment fragment = scanFragment;
                // A scanner not built yet is built from a post on the scan view, so stopping it is
                // posted after that.
                if (fragment != null && fragment.cameraController == null) {
                    fragment.mScanView.post(fragment::stopCamera);
                } else if (fragment != null) {
                    fragment.stopCamera();
                }

                DialogHelper dialogHelper = DialogHelper.getInstance();
                String updateContent = updateInfo.whatsnew;
                ActivityCallback callback = new ActivityCallback(this, 3);

                PopupInfo popupConfig = new PopupInfo();
                Boolean enabled = Boolean.TRUE;
                popupConfig.dismissOnBackPressed = enabled;
                popupConfig.dismissOnTouchOutside = enabled;
                popupConfig.autoDismiss = enabled;
                popupConfig.anchorView = null;
                popupConfig.isModal = false;
                // Overrides the earlier TRUE, so both flags end as FALSE while autoDismiss stays
                // TRUE.
                popupConfig.dismissOnBackPressed = popupConfig.dismissOnTouchOutside = Boolean.FALSE;

                // Confirm and cancel share one ActivityCallback built with code 3 and the
                // DialogHelper singleton.
                PopupConfirmListener confirmListener = new PopupConfirmListener(dialogHelper, this, callback, 9);
                PopupCancelListener cancelListener = new PopupCancelListener(dialogHelper, callback, 10);

                ConfirmPopupView popupView = new ConfirmPopupView(this);
                popupView.hideCancel = false;
                popupView.layoutId = 0;
                popupView.initContent();
                popupView.title = "Update";
                popupView.content = updateContent;
                popupView.hint = null;
                popupView.cancelText = "Cancel";
                popupView.confirmText = "Ok";
                popupView.cancelListener = cancelListener;
                popupView.confirmListener = confirmListener;
                popupView.hideCancel = false;
                popupView.popupInfo = popupConfig;
                popupView.show();
            }
        }
    }
}
