/*
 * Shows a live camera preview that decodes barcodes and turns each decoded code, from the camera
 * or from a picked image, into a stored result shown in a bottom popup. onViewCreated binds the
 * views, registers on the EventBus and posts a StartTask on the scan view. initScanner builds the
 * CameraScanner with this fragment as its result callback, then checks the camera permission
 * before starting it. Camera results arrive through handleResult, which turns analysis off and
 * hands off to handleScanResult. Picked images go through onActivityResult and a PhotoDecodeTask
 * given to ThreadUtils.execute, and the sound and vibrate flags are read from MMKV at setup and
 * again on each SettingUpdateEvent.
 */
package com.prisalin.scanner.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.result.ResultStore;
import com.prisalin.scanner.view.ResultBottomPopup;
import com.prisalin.scanner.view.ScanWechatView;
import com.prisalin.xpopup.enums.PopupStatus;
import com.prisalin.xpopup.impl.LoadingPopupView;
import com.tordevio.core.log.LogUtils;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.ParsedResultType;
import com.tencent.mmkv.MMKV;

import config.ScanOption;

import com.google.zxing.Result;

import event.SettingUpdateEvent;

import listener.ResultPopupListener;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionUtils;

import popup.PopupInfo;

import app.qrresult.ScanResultHandler;

import scanner.BeepManager;
import scanner.CameraScanner;
import scanner.PinchZoomListener;
import scanner.ResultCallback;

import settings.SettingsStore;

import task.LightChangeCallback;
import task.PhotoDecodeTask;
import task.SaveOrShowTask;
import task.StartTask;

import thread.ThreadUtils;

import util.BitmapUtils;

import java.io.IOException;

public class ScanFragment extends Fragment implements ResultCallback {

    /**
     * Preview surface that initScanner hands to the CameraScanner.
     */
    @BindView(2131296631)
    PreviewView previewView;
    /**
     * Scan-frame view whose animator is paused, resumed and cancelled along with the camera; its
     * scan rect and box centre are read in initScanner.
     */
    @BindView(2131296796)
    ScanWechatView mScanView;
    @BindView(2131296461)
    FrameLayout flMyQrcode;
    /**
     * Torch toggle whose selected state and text follow the torch in onTvFlashClicked; initScanner
     * also gives it to the scanner as overlayView.
     */
    @BindView(2131296770)
    TextView tvFlash;
    @BindView(2131296462)
    FrameLayout flPhotoSelect;
    @BindView(2131296531)
    LinearLayout llScanBottom;
    @BindView(2131296514)
    ImageView ivSetting;
    /**
     * Tip text that updateTipsVisibility hides while a result is present or the torch is on.
     */
    @BindView(2131296782)
    TextView tvScanTips;
    /**
     * Popup from the latest handleScanResult; resumeCamera restarts the camera only while this is
     * null or dismissed.
     */
    public ResultBottomPopup resultPopup;
    /**
     * Null until initScanner sets it; checkCameraPermission and the lifecycle methods do nothing
     * with the camera while it is null.
     */
    public CameraScanner cameraController;
    /**
     * Handler whose pending callbacks and messages onDestroy removes.
     */
    public Handler uiHandler;

    /**
     * Views are bound before registering on the EventBus, so onSettingUpdate never runs
     * against unbound fields.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Posting runs the start task on the UI thread once the scan view is attached, rather than
        // inside onViewCreated itself.
        mScanView.post(new StartTask(this, 14));
    }

    public static final int DEFAULT_RESULT_CODE;

    static {
        DEFAULT_RESULT_CODE = 0;
    }

    /**
     * Restarts the camera and turns analysis back on only when no result popup is showing, so a
     * visible result is not followed by a new scan; the scan view's animator resumes in either
     * case.
     */
    public final void resumeCamera() {
        LogUtils.i("resumeCamera!!!");
        if (cameraController != null) {
            if (resultPopup == null || resultPopup.popupStatus == PopupStatus.Dismiss) {
                cameraController.startCamera();
                cameraController.analyzing = true;
            }
        }
        ValueAnimator scanAnimator = mScanView.animator;
        if (scanAnimator != null) {
            scanAnimator.resume();
        }
    }

    /**
     * Counterpart of resumeCamera: the animator is paused rather than cancelled, so resumeCamera
     * can continue it from where it stopped.
     */
    public final void stopCamera() {
        LogUtils.i("stopCamera  !!!");
        if (cameraController != null) {
            cameraController.stopCamera();
            cameraController.analyzing = false;
        }
        ValueAnimator scanAnimator = mScanView.animator;
        if (scanAnimator != null) {
            scanAnimator.pause();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(2131492935, container, false);
    }

    /**
     * Turns analysis off, drops the overlay reference, closes the beep manager and stops the
     * camera, then cancels the animator, clears pending handler work and undoes the EventBus
     * registration before the superclass call.
     */
    @Override
    public final void onDestroy() {
        LogUtils.i("releaseCamera!!!");
        if (cameraController != null) {
            cameraController.analyzing = false;
            cameraController.overlayView = null;
            if (cameraController.beepManager != null) {
                cameraController.beepManager.close();
            }
            cameraController.stopCamera();
        }
        if (mScanView != null) {
            ValueAnimator scanAnimator = mScanView.animator;
            if (scanAnimator != null) {
                scanAnimator.cancel();
            }
        }
        uiHandler.removeCallbacksAndMessages(null);
        // Pairs with the registration in onViewCreated, so onSettingUpdate stops receiving events
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        LogUtils.i("onPause ....");
    }

    /**
     * ZXing's ResultParser classifies the raw result first, and BaseResult.reParse builds the
     * app's result from that classification plus the raw text. The result is then stored and
     * either opened as a URL directly or shown in a new ResultBottomPopup.
     */
    public final void handleScanResult(Result qrResult, ScanType type) {
        ParsedResult rawText = ResultParser.parseResult(qrResult);
        BaseResult result = BaseResult.reParse(rawText, qrResult.getText());
        result.setScanType(type);
        result.setBarcodeFormat(qrResult.getBarcodeFormat());
        // Storing comes before the auto-open branch, so a URL that is opened directly is still
        // recorded.
        ResultStore.getInstance().addResult(result);
        if (ParsedResultType.URI.equals(result.getType())) {
            SettingsStore.getInstance();
            // The flag counts as off when it was never saved.
            if (MMKV.defaultMMKV().decodeBool("KEY_OPEN_WEBSITE", false)) {
                // the scanned code is a website and auto open is on, so open it directly
                ScanResultHandler.getInstance().openUrl(getContext(), result);
                // Returning here skips the country step, the analytics event and the popup;
                // analysis stays off until resumeCamera runs again.
                return;
            }
        }
        if (ParsedResultType.PRODUCT.equals(result.getType())) {
            // For product codes ZXing may attach a possible country of origin; the metadata map
            // and the entry are both checked for null before the value is copied as a string.
            if (qrResult.getResultMetadata() != null) {
                if (qrResult.getResultMetadata().get(
                        ResultMetadataType.POSSIBLE_COUNTRY) != null) {
                    result.setProductCountry(qrResult.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY).toString());
                }
            }
        }
        Analytics.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type.toString());
        // The event name joins the scan type and the parsed type with an underscore; for example,
        // a type that prints as SCAN and a URI result give SCAN_URI.
        stringBuilder.append("_").append(result.getType());
        // log scan event
        String event = stringBuilder.toString();
        LogUtils.d("logEvent => ".concat(event));
        MeasurementClient eventQueue = Analytics.firebaseAnalytics.client;
        // The event is handed to the measurement client's execute method as a LogEventTask instead
        // of being logged inline.
        eventQueue.execute(new LogEventTask(eventQueue, null, event, null, false));
        if (result == null) return;
        // One popup per result; back press, outside touch and auto dismiss are enabled, and
        // ResultPopupListener gets the popup's callbacks.
        ResultBottomPopup popup = new ResultBottomPopup(getContext());
        popup.setResult(result);
        PopupInfo popupInfo = new PopupInfo();
        Boolean enabled = Boolean.TRUE;
        popupInfo.dismissOnBackPressed = enabled;
        popupInfo.dismissOnTouchOutside = enabled;
        popupInfo.autoDismiss = enabled;
        popupInfo.anchorView = null;
        popupInfo.enableDrag = false;
        popupInfo.enableDrag = true;
        popupInfo.popupCallback = new ResultPopupListener(this);
        popup.popupInfo = popupInfo;
        popup.show();
        // Kept so resumeCamera can tell whether a result is still on screen.
        resultPopup = popup;
    }

    @Override
    public final boolean handleResult(Result result) {
        LogUtils.i("result ==> " + result);
        if (result == null || TextUtils.isEmpty(result.getText())) {
            return true;
        }
        if (cameraController != null) {
            cameraController.analyzing = false;
        }
        handleScanResult(result, ScanType.SCAN);
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onActivityResult ==> ");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2 && data != null) {
                // decode the picked image
                Context context = getContext();
                Uri uri = data.getData();
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT >= 29) {
                    ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
                    try {
                        // The copy is a mutable RGB_565 bitmap, which uses two bytes per pixel
                        // instead of the four of ARGB_8888.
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
                if (bitmap == null) {
                    BitmapUtils.showToast(getString(2131755199));
                } else {
                    // The camera stops while a loading popup shows, and the decode runs through
                    // ThreadUtils with this fragment, the bitmap and that popup.
                    stopCamera();
                    Context popupContext = getContext();
                    PopupInfo popupInfo = new PopupInfo();
                    Boolean enabled = Boolean.TRUE;
                    popupInfo.dismissOnBackPressed = enabled;
                    popupInfo.dismissOnTouchOutside = enabled;
                    popupInfo.autoDismiss = enabled;
                    popupInfo.anchorView = null;
                    popupInfo.enableDrag = false;
                    String title = getString(2131755142);
                    LoadingPopupView loadingPopupView = new LoadingPopupView(popupContext);
                    loadingPopupView.layoutId = 0;
                    loadingPopupView.applyLayout();
                    loadingPopupView.title = title;
                    // The title is applied by a posted SaveOrShowTask, and only when applyLayout
                    // left a title view.
                    if (loadingPopupView.titleView != null) {
                        loadingPopupView.post(new SaveOrShowTask(loadingPopupView, 22));
                    }
                    loadingPopupView.popupInfo = popupInfo;
                    loadingPopupView.show();
                    ThreadUtils.execute(
                            new PhotoDecodeTask(this, bitmap, loadingPopupView, 3));
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 134 matches checkCameraPermission. On grant, that method runs again, now finds the
        // permission and starts the camera; on denial only a toast is shown.
        if (requestCode == 134) {
            if (PermissionUtils.isGranted("android.permission.CAMERA", permissions, grantResults)) {
                checkCameraPermission();
            } else {
                BitmapUtils.showToast(2131755218);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.i("onResume ....");
        // Back on the scan screen, scanning goes on unless a result popup still shows.
        if (cameraController != null) {
            resumeCamera();
        }
    }

    /**
     * Expects the fragment's views to be bound already. initView runs after the preview, activity,
     * lifecycle owner and context are set, and the controller is stored on the fragment before the
     * final permission check, which would do nothing if it were still null.
     */
    public static void initScanner(ScanFragment fragment) {
        PreviewView previewView = fragment.previewView;
        CameraScanner cameraController = new CameraScanner();
        cameraController.analyzing = true;
        cameraController.handler = new Handler(Looper.getMainLooper());
        cameraController.scaleListener = new PinchZoomListener(cameraController, 2);
        cameraController.activity = fragment.getActivity();
        cameraController.lifecycleOwner = fragment;
        cameraController.context = fragment.getContext();
        cameraController.previewView = previewView;
        cameraController.initView();
        fragment.cameraController = cameraController;
        // The scan rect is read only for the log line below.
        Rect scanRect = fragment.mScanView.getScanRect();
        LogUtils.i("setAnalyzeAreaRect rect = >  left = " + scanRect.left +
                " | top = " + scanRect.top +
                " | right = " + scanRect.right +
                " | bottom = " + scanRect.bottom);
        SettingsStore.getInstance();
        // Sound defaults to on and vibration to off when never saved, the same keys and defaults
        // used by SettingActivity and onSettingUpdate; both are skipped if initView left no beep
        // manager.
        boolean playBeep = MMKV.defaultMMKV().decodeBool("KEY_OPEN_SOUND", true);
        BeepManager beepManager = cameraController.beepManager;
        if (beepManager != null) {
            beepManager.playBeep = playBeep;
        }
        SettingsStore.getInstance();
        boolean vibrate = MMKV.defaultMMKV().decodeBool("KEY_OPEN_VIBRATE", false);
        BeepManager vibrateManager = cameraController.beepManager;
        if (vibrateManager != null) {
            vibrateManager.vibrate = vibrate;
        }
        cameraController.analyzer = new ScanOption(11);
        cameraController.enabled = true;
        cameraController.vibrateEnabled = true;
        cameraController.overlayView = fragment.tvFlash;
        // Focus goes to the centre of the scan box, and decoded results return to this fragment
        // through scanCallback.
        cameraController.focusPoint = fragment.mScanView.getScanBoxCenter();
        cameraController.scanCallback = fragment;
        cameraController.analysisConfig = new ScanOption(12);
        cameraController.lightListener = new LightChangeCallback(fragment, 10);
        fragment.checkCameraPermission();
    }

    /**
     * Does nothing until initScanner has set the controller. If the camera permission is granted
     * it starts the camera; otherwise the answer to the request comes back through
     * onRequestPermissionsResult.
     */
    public final void checkCameraPermission() {
        if (cameraController != null) {
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                cameraController.startCamera();
            } else {
                LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
                String[] permissions = {"android.permission.CAMERA"};
                // ask the host activity for the camera permission on behalf of this fragment
                requestPermissions(permissions, 134);
            }
        }
    }

    @OnClick
    public void onFlMyQrcodeClicked() {
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, MyCodesActivity.class));
    }

    @OnClick
    public void onFlPhotoSelectClicked() {
        Intent innerIntent;
        innerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // start the picker through the host activity on behalf of this fragment
        startActivityForResult(innerIntent, 2);
    }

    @OnClick
    public void onTvFlashClicked() {
        // Toggles the torch and mirrors the new state on the view. Example: with the torch off,
        // isTorchOn is false, so flash is enabled, the view becomes selected and gets the second
        // text; a second press reverses all three.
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
        // onActivityResult does not handle request code 3, so what this activity returns is ignored.
        FragmentActivity activity = getActivity();
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingUpdate(SettingUpdateEvent event) {
        if (cameraController == null) return;
        SettingsStore.getInstance();
        boolean playBeep = MMKV.defaultMMKV().decodeBool("KEY_OPEN_SOUND", true);
        BeepManager beepManager = cameraController.beepManager;
        if (beepManager != null) {
            beepManager.playBeep = playBeep;
        }
        SettingsStore.getInstance();
        boolean vibrate = MMKV.defaultMMKV().decodeBool("KEY_OPEN_VIBRATE", false);
        BeepManager vibrateManager = cameraController.beepManager;
        if (vibrateManager != null) {
            vibrateManager.vibrate = vibrate;
        }
    }

    /**
     * The tip shows only when there is no result and the torch is off; cameraController must
     * already be set. Example: hasResult false with the torch on hides the tip.
     */
    public static void updateTipsVisibility(final ScanFragment scanFragment, boolean hasResult) {
        if (hasResult || scanFragment.cameraController.isTorchOn()) {
            scanFragment.tvScanTips.setVisibility(View.GONE);
        } else {
            scanFragment.tvScanTips.setVisibility(View.VISIBLE);
        }
    }
}
