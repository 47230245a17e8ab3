package com.prisalin.scanner.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.c_2;
import androidx.camera.view.PreviewView;
import androidx.camera.view.d_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.g_2;

import analytics.Analytics;

import bus.OnEvent;
import bus.TaskDispatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.result.ResultStore;
import com.prisalin.scanner.view.ResultBottomPopup;
import com.prisalin.scanner.view.ScanWechatView;
import com.prisalin.xpopup.core.CenterPopupView;
import com.prisalin.xpopup.enums.PopupStatus;
import com.prisalin.xpopup.impl.LoadingPopupView;
import com.tordevio.core.log.LogUtils;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.result.ParsedResultType;
import com.tencent.mmkv.MMKV;

import app.compat.PermissionCompatHelper;

import config.ScanOption;

import content.ContextHelper;

import decode.QrResult;

import event.SettingUpdateEvent;

import listener.ResultPopupListener;

import org.greenrobot.eventbus.ThreadMode;

import parse.QrTextExtractor;

import permission.PermissionUtils;

import popup.PopupInfo;

import app.qrresult.ScanResultHandler;

import scanner.BarcodeHints;
import scanner.BeepManager;
import scanner.CameraScanner;
import scanner.ResultCallback;

import settings.SettingsStore;

import task.LightChangeCallback;
import task.PhotoDecodeTask;

import thread.ThreadPool;

import util.BitmapUtils;

import java.io.IOException;
import java.util.EnumMap;

/**
 * Scan screen. It owns the CameraScanner, receives live decode results through ResultCallback, and
 * shows each result in a ResultBottomPopup.
 */
public class ScanFragment extends g_2 implements ResultCallback {

    @BindView
    PreviewView previewView;
    @BindView
    ScanWechatView mScanView;
    @BindView
    FrameLayout flMyQrcode;
    @BindView
    TextView tvFlash;
    @BindView
    FrameLayout flPhotoSelect;
    @BindView
    LinearLayout llScanBottom;
    @BindView
    ImageView ivSetting;
    @BindView
    TextView tvScanTips;
    public ResultBottomPopup resultPopup;
    public CameraScanner cameraController;
    public Handler uiHandler;

    /**
     * Views are bound before registering on the TaskDispatcher, so onSettingUpdate never runs
     * against unbound fields.
     */
    @Override
    public final void A(View view) {
        ButterKnife.a(view, this);
        TaskDispatcher.getDefault().register(this);
        mScanView.post(new androidx.camera.camera2.internal.b_2(this, 14));
    }

    public static final int DEFAULT_RESULT_CODE;

    static {
        DEFAULT_RESULT_CODE = 0;
    }

    /**
     * Restarts the camera only while no result popup is on screen, so a shown result is not
     * followed by a new scan. The scan line animation resumes in every case.
     */
    public final void resumeCamera() {
        LogUtils.i("resumeCamera!!!");
        if (cameraController != null) {
            if (resultPopup == null || resultPopup.popupStatus == PopupStatus.Dismiss) {
                cameraController.startCamera();
                cameraController.paused = true;
            }
        }
        ValueAnimator scanAnimator = mScanView.scanAnimator;
        if (scanAnimator != null) {
            scanAnimator.resume();
        }
    }

    /**
     * Pauses the animator instead of cancelling it so resumeCamera can continue it from the same
     * point.
     */
    public final void stopCamera() {
        LogUtils.i("stopCamera  !!!");
        if (cameraController != null) {
            cameraController.stopCamera();
            cameraController.paused = false;
        }
        ValueAnimator scanAnimator = mScanView.scanAnimator;
        if (scanAnimator != null) {
            scanAnimator.pause();
        }
    }

    @Override
    public final View p(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131492935, container, false);
    }

    @Override
    public final void q() {
        LogUtils.i("releaseCamera!!!");
        if (cameraController != null) {
            cameraController.paused = false;
            cameraController.tvFlash = null;
            if (cameraController.previewHelper != null) {
                cameraController.previewHelper.close();
            }
            cameraController.stopCamera();
        }
        if (mScanView != null) {
            ValueAnimator scanAnimator = mScanView.scanAnimator;
            if (scanAnimator != null) {
                scanAnimator.cancel();
            }
        }
        // A null token matches everything, so no callback posted earlier can run after release.
        uiHandler.removeCallbacksAndMessages(null);
        e0 = true;
    }

    @Override
    public final void u() {
        e0 = true;
        LogUtils.i("onPause ....");
    }

    /**
     * The result goes into ResultStore before any early return, so it is kept even when auto-open
     * skips the popup.
     */
    public final void handleScanResult(QrResult qrResult, ScanType type) {
        String rawText = QrTextExtractor.extractText(qrResult);
        BaseResult result = BaseResult.reParse(rawText, qrResult.text);
        result.setScanType(type);
        result.setBarcodeFormat(qrResult.barcodeFormat);
        ResultStore.getInstance().addResult(result);
        // With KEY_OPEN_WEBSITE on (default false), URI results return here, before the analytics
        // event and the popup.
        if (ParsedResultType.URI.equals(result.getType())) {
            SettingsStore.getInstance();
            if (MMKV.c().a("KEY_OPEN_WEBSITE", false)) {
                // the scanned code is a website and auto open is on, so open it directly
                ScanResultHandler.getInstance().openUrl(j(), result);
                return;
            }
        }
        // Country is filled only for PRODUCT results, and only when the decoder supplied
        // POSSIBLE_COUNTRY metadata.
        if (ParsedResultType.PRODUCT.equals(result.getType())) {
            if (qrResult.resultMetadata != null) {
                if (qrResult.resultMetadata.get(
                        ResultMetadataType.POSSIBLE_COUNTRY) != null) {
                    result.setProductCountry(qrResult.resultMetadata.get(ResultMetadataType.POSSIBLE_COUNTRY).toString());
                }
            }
        }
        Analytics.getInstance();
        // The event name is the scan type and the parsed type joined by an underscore, e.g.
        // SCAN_URI when both print their constant names.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type.toString());
        stringBuilder.append("_").append(result.getType());
        // log scan event
        String event = stringBuilder.toString();
        LogUtils.d("logEvent => ".concat(event));
        b1_2 eventQueue = Analytics.firebaseAnalytics.a;
        eventQueue.c(new x0_2(eventQueue, null, event, null, false));
        if (result == null) return;
        ResultBottomPopup popup = new ResultBottomPopup(j());
        popup.setResult(result);
        j();
        PopupInfo popupInfo = new PopupInfo();
        Boolean enabled = Boolean.TRUE;
        popupInfo.dismissOnBackPressed = enabled;
        popupInfo.dismissOnTouchOutside = enabled;
        popupInfo.autoDismiss = enabled;
        popupInfo.anchorView = null;
        popupInfo.enableDrag = false;
        popupInfo.enableDrag = true;
        popupInfo.popupCallback = new ResultPopupListener(this);
        boolean isCenterPopup = (Object) popup instanceof CenterPopupView;
        popup.popupInfo = popupInfo;
        popup.show();
        // Kept so resumeCamera can tell whether a result is still showing.
        resultPopup = popup;
    }

    @Override
    public final boolean handleResult(QrResult result) {
        LogUtils.i("result ==> " + result);
        if (result == null || TextUtils.isEmpty(result.text)) {
            return true;
        }
        if (cameraController != null) {
            cameraController.paused = false;
        }
        handleScanResult(result, ScanType.SCAN);
        return true;
    }

    @Override
    public final void m(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onActivityResult ==> ");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2 && data != null) {
                // decode the picked image
                Context context = j();
                Uri uri = data.getData();
                Bitmap bitmap;
                // From API 29 ImageDecoder is used. The copy gives a mutable RGB_565 bitmap at 2
                // bytes per pixel.
                if (Build.VERSION.SDK_INT >= 29) {
                    ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
                    try {
                        bitmap = ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.RGB_565, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                } else {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
                LogUtils.i("parsePhoto bitmap => :" + bitmap);
                // A decode failure only shows a toast, and the camera keeps running.
                if (bitmap == null) {
                    BitmapUtils.showToast(k().getString(2131755199));
                } else {
                    // The camera stops before the loading popup appears and PhotoDecodeTask runs
                    // on the thread pool, off the main thread.
                    stopCamera();
                    Context popupContext = j();
                    PopupInfo popupInfo = new PopupInfo();
                    Boolean enabled = Boolean.TRUE;
                    popupInfo.dismissOnBackPressed = enabled;
                    popupInfo.dismissOnTouchOutside = enabled;
                    popupInfo.autoDismiss = enabled;
                    popupInfo.anchorView = null;
                    popupInfo.enableDrag = false;
                    String title = k().getString(2131755142);
                    LoadingPopupView loadingPopupView = new LoadingPopupView(popupContext);
                    loadingPopupView.layoutId = 0;
                    loadingPopupView.applyLayout();
                    loadingPopupView.title = title;
                    if (loadingPopupView.titleView != null) {
                        loadingPopupView.post(new c_2(loadingPopupView, 22));
                    }
                    loadingPopupView.popupInfo = popupInfo;
                    loadingPopupView.show();
                    ThreadPool.execute(
                            new PhotoDecodeTask(this, bitmap, loadingPopupView, 3));
                }
            }
        }
    }

    @Override
    public final void v(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 134) {
            if (PermissionUtils.isGranted("android.permission.CAMERA", permissions, grantResults)) {
                checkCameraPermission();
            } else {
                BitmapUtils.showToast(2131755218);
            }
        }
    }

    @Override
    public final void w() {
        e0 = true;
        LogUtils.i("onResume ....");
        boolean isScanner = cameraController instanceof CameraScanner;
    }

    /**
     * Builds and configures the scanner. previewView, activity, lifecycle owner and context are
     * set before setup().
     */
    public static void initScanner(ScanFragment fragment) {
        PreviewView previewView = fragment.previewView;
        CameraScanner cameraController = new CameraScanner();
        cameraController.paused = true;
        cameraController.mainHandler = new Handler(Looper.getMainLooper());
        cameraController.onScaleListener = new d_2(cameraController, 2);
        cameraController.activity = fragment.d();
        cameraController.lifecycleOwner = fragment;
        cameraController.context = fragment.j();
        cameraController.previewView = previewView;
        cameraController.setup();
        fragment.cameraController = cameraController;
        EnumMap hints = BarcodeHints.hints;
        Rect scanRect = fragment.mScanView.getScanRect();
        LogUtils.i("setAnalyzeAreaRect rect = >  left = " + scanRect.left +
                " | top = " + scanRect.top +
                " | right = " + scanRect.right +
                " | bottom = " + scanRect.bottom);
        SettingsStore.getInstance();
        // Defaults: sound true, vibrate false. They must match onSettingUpdate and
        // SettingActivity, or the first run behaves differently from later runs.
        boolean playBeep = MMKV.c().a("KEY_OPEN_SOUND", true);
        BeepManager beepManager = cameraController.previewHelper;
        if (beepManager != null) {
            beepManager.playBeep = playBeep;
        }
        SettingsStore.getInstance();
        boolean vibrate = MMKV.c().a("KEY_OPEN_VIBRATE", false);
        BeepManager vibrateManager = cameraController.previewHelper;
        if (vibrateManager != null) {
            vibrateManager.vibrate = vibrate;
        }
        cameraController.analyzer = new ScanOption(11);
        cameraController.autoStart = true;
        cameraController.autoFocus = true;
        cameraController.tvFlash = fragment.tvFlash;
        // Focus is aimed at the centre of the drawn scan box.
        cameraController.focusPoint = fragment.mScanView.getScanBoxCenter();
        cameraController.resultCallback = fragment;
        cameraController.analysisConfig = new ScanOption(12);
        cameraController.lightListener = new LightChangeCallback(fragment, 10);
        // Runs last because it may start the camera at once, and every option has to be set by
        // then.
        fragment.checkCameraPermission();
    }

    /**
     * A result of 0 is PERMISSION_GRANTED. Without a grant, this throws IllegalStateException if
     * the fragment has no host.
     */
    public final void checkCameraPermission() {
        if (cameraController != null) {
            if (ContextHelper.checkSelfPermission(j(), "android.permission.CAMERA") == 0) {
                cameraController.startCamera();
            } else {
                LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
                String[] permissions = {"android.permission.CAMERA"};
                androidx.fragment.app.h_2 host = U;
                if (host == null) {
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                }
                // ask the host activity for the camera permission on behalf of this fragment
                FragmentActivity activity = host.M;
                FragmentActivity.i(134);
                try {
                    activity.N = true;
                    // The + binds before <<, so h(this) + 1 fills the upper 16 bits and 134 the
                    // lower. For example, h returning 0 gives 65536 + 134 = 65670.
                    PermissionCompatHelper.requestPermissions((activity.h(this) + 1 << 16) + 134, activity, permissions);
                } finally {
                    // The flag is reset in finally even if the request throws.
                    activity.N = false;
                }
            }
        }
    }

    @OnClick
    public void onFlMyQrcodeClicked() {
        Activity activity = d();
        int requestCode = MyCodesActivity.DEFAULT_RESULT_CODE;
        activity.startActivity(new Intent(activity, MyCodesActivity.class));
    }

    @OnClick
    public void onFlPhotoSelectClicked() {
        Intent innerIntent;
        innerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        androidx.fragment.app.h_2 host = U;
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        // start the picker through the host activity on behalf of this fragment
        FragmentActivity activity = host.M;
        activity.O = true;
        try {
            FragmentActivity.i(2);
            int requestCode = (activity.h(this) + 1 << 16) + 2;
            int lastRequestCode = PermissionCompatHelper.lastRequestCode;
            activity.startActivityForResult(innerIntent, requestCode, null);
        } finally {
            activity.O = false;
        }
    }

    @OnClick
    public void onTvFlashClicked() {
        if (cameraController == null) return;
        boolean isTorchOn = cameraController.isTorchOn();
        cameraController.enableFlash(!isTorchOn);
        if (tvFlash != null) {
            tvFlash.setSelected(!isTorchOn);
            if (isTorchOn) {
                tvFlash.setText(2131755229);
            } else {
                tvFlash.setText(2131755230);
            }
        }
    }

    @OnClick
    public void onSettingClicked() {
        // Request code 3 is not handled in m, so whatever this activity returns is ignored there.
        FragmentActivity activity = d();
        int requestCode = SettingActivity.DEFAULT_RESULT_CODE;
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), 3);
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onSettingUpdate(SettingUpdateEvent event) {
        if (cameraController == null) return;
        SettingsStore.getInstance();
        boolean playBeep = MMKV.c().a("KEY_OPEN_SOUND", true);
        BeepManager beepManager = cameraController.previewHelper;
        if (beepManager != null) {
            beepManager.playBeep = playBeep;
        }
        SettingsStore.getInstance();
        boolean vibrate = MMKV.c().a("KEY_OPEN_VIBRATE", false);
        BeepManager vibrateManager = cameraController.previewHelper;
        if (vibrateManager != null) {
            vibrateManager.vibrate = vibrate;
        }
    }

    /**
     * cameraController must already be set; it is dereferenced without a check. Tips are hidden
     * while a result is present or the torch is on.
     */
    public static void updateTipsVisibility(final ScanFragment scanFragment, boolean hasResult) {
        if (hasResult || scanFragment.cameraController.isTorchOn()) {
            scanFragment.tvScanTips.setVisibility(View.GONE);
        } else {
            scanFragment.tvScanTips.setVisibility(View.VISIBLE);
        }
    }
}
