/*
 * Runs a CameraX barcode scanner. initView must come first: it wires result delivery, the
 * pinch-zoom touch listener and a preview target size from the screen, and needs context,
 * lifecycleOwner, previewView and scaleListener already set. startCamera fills in default analyzer
 * and ZXing decoder settings, then binds through the camera provider on the main thread;
 * stopCamera unbinds and drops pending handler work. Decoded text from the reader is posted into
 * resultData for the observer. A result that has only corner points triggers a small auto-zoom
 * step for distant QR codes.
 */
package scanner;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import barcode.frame.FrameDecoder;
import barcode.frame.ZxingFrameDecoder;
import com.google.zxing.MultiFormatReader;
import shape.BaseShape;

import com.tordevio.core.log.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.common.util.concurrent.ListenableFuture;

import me.devilsen.czxing.code.CZxingReader;
import me.devilsen.czxing.code.CodeResult;

import task.LightChangeCallback;
import util.QrCodeUtils;

import java.util.concurrent.ExecutorService;

public final class CameraScanner extends BeepConfig implements CZxingReader.ReadCodeListener {

    public Context context;

    public MutableLiveData<Result> resultData;

    public ResultObserver resultObserver;

    public PreviewView previewView;

    public Size targetSize;

    public BeepManager beepManager;

    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public Camera camera;

    public FragmentActivity activity;

    public BaseShape analyzer;

    public FrameDecoder analysisConfig;

    public int orientation;

    public LifecycleOwner lifecycleOwner;

    public View overlayView;

    public Handler handler;

    public long lastFrameTime;

    public volatile boolean handlingResult;

    public float lastTouchX;

    public float lastTouchY;

    /**
     * Wall-clock time in ms of the last auto-zoom step; onReadCodeResult waits at least 100 ms
     * after it before zooming again.
     */
    public long lastZoomTime;
    public boolean isDark;

    public volatile boolean analyzing;

    /**
     * Display size in pixels taken by initView; the smaller of the two is the ruler that auto-zoom
     * compares code size against.
     */
    public int screenWidth;
    public int screenHeight;
    public PinchZoomListener scaleListener;


    public ResultCallback scanCallback;

    public LightChangeCallback lightListener;

    /**
     * onFocus does nothing while this is null.
     */
    public Point focusPoint; // 自动对焦

    public ExecutorService analysisExecutor;

    /**
     * Does nothing until a camera is bound, and only toggles the torch when the camera reports a
     * flash unit.
     */
    public final void enableFlash(boolean enable) {
        if (camera != null) {
            Boolean flashAvailable = camera.getCameraInfo().hasFlashUnit();
            if (flashAvailable) {
                camera.getCameraControl().enableTorch(enable);
            }
        }
    }

    public final void initView() {
        resultData = new MutableLiveData<>();
        resultObserver = new ResultObserver(this, 8);
        // Results posted from any thread reach resultObserver on the main thread, and only while
        // lifecycleOwner is at least started.
        resultData.observe(lifecycleOwner, resultObserver);
        //获取采集图像方向
        orientation = context.getResources().getConfiguration().orientation;
        //缩放手势
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, scaleListener);
        previewView.setOnTouchListener(new ScaleTouchListener(this, scaleGestureDetector));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Fits a 4:3 or 16:9 size to the shorter screen side: 1080x2400 gives ratio 0.45, so
        // 1080/9*16 = 1920; 1200x1600 gives 0.75, so 1200/3*4 = 1600. Integer division truncates
        // first, so 1081 still yields 360*4 = 1440.
        if(screenWidth < screenHeight) {
            if (screenWidth/(float)screenHeight > 0.7) {
                targetSize = new Size(screenWidth,screenWidth / 3 * 4);
            } else {
                targetSize = new Size(screenWidth,screenWidth / 9 * 16);
            }
        } else {
            // Landscape mirrors the portrait case, deriving the width from the height.
            if (screenHeight/(float)screenWidth > 0.7) {
                targetSize = new Size(screenHeight / 3 * 4,screenHeight);
            } else {
                targetSize = new Size(screenHeight / 9 * 16,screenHeight);
            }
        }

        LogUtils.i("screenSize: " + screenWidth + " * " + screenHeight + " | targetSize width : " + targetSize.getWidth() + ", height : " + targetSize.getHeight());
        //初始化音振
        beepManager = new BeepManager(context);
    }

    /**
     * 是否打开了挥光灯
     *
     * @return 是否开了光灯
     */
    public final boolean isTorchOn() {
        if (camera != null) {
            CameraInfo cameraInfo = camera.getCameraInfo();
            LiveData<Integer> torchState = cameraInfo.getTorchState();
            return torchState.getValue() == TorchState.ON;
        }
        return false;
    }

    /**
     * Defaults are filled in only when null, so callers can set analyzer or analysisConfig before
     * calling this.
     */
    public final void startCamera() {

        if (analyzer == null) {
            analyzer = new BaseShape(11);
        }

        if (analysisConfig == null) {
            ZxingFrameDecoder frameDecoder = new ZxingFrameDecoder();
            //动态镜头，自动聚焦设置为ture
            frameDecoder.tryHarder = true;
            frameDecoder.cropRatio = 0.8f;
            frameDecoder.hints = BarcodeHints.productHints;
            frameDecoder.reader = new MultiFormatReader();
            analysisConfig = frameDecoder;
        }
        // The provider future completes asynchronously; CameraStarter runs on the main thread once
        // it is ready.
        cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        cameraProviderFuture.addListener(new CameraStarter(this, 1), ContextCompat.getMainExecutor(context));
    }

    /**
     * get() blocks until the provider is available if the future is still pending; any failure is
     * only logged. handler must be non-null here.
     */
    public final void stopCamera() {
        if (cameraProviderFuture != null) {
            try {
                ProcessCameraProvider processCameraProvider = cameraProviderFuture.get();
                processCameraProvider.unbindAll();
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        // Drops every pending post on handler, including brightness and focus tasks queued by this
        // class.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public final void onAnalysisBrightness(boolean isDark) {
        LogUtils.d("onAnalysisBrightness isDark => " + isDark);
        handler.post(new BrightnessTask(this,isDark,2));
    }

    /**
     * Coordinates are in previewView space. The 0.15 is the metering area size as a fraction of
     * the preview, and 7 combines the CameraX AF, AE and AWB flags (1|2|4).
     */
    public final void focusAt(float x, float y) {
        if(null == camera){
            return;
        }
        LogUtils.i("startFocusAndMetering:" + x + "," + y);
        MeteringPoint point = previewView.getMeteringPointFactory().createPoint(x, y, 0.15F);
        final CameraControl control =  camera.getCameraControl();
        final FocusMeteringAction.Builder action = new FocusMeteringAction.Builder(point, 7);
        control.startFocusAndMetering(action.build());
    }

    @Override
    public final void onFocus() {
        LogUtils.i("onFocus ~~~~~~");
        if(null == focusPoint){
            return;
        }
        handler.post(new CameraStarter(this, 0));
    }

    @Override
    public final void onReadCodeResult(CodeResult result) {
        LogUtils.i("onReadCodeResult => " + result);
        if (null != result) {
            if (!TextUtils.isEmpty(result.getText())) {
                resultData.postValue( new Result(result.getText(), null,null,result.getFormat()));
            } else if(result.getPoints() != null){
                //缩放逻辑
                if(result.getFormat() == BarcodeFormat.QR_CODE && enabled && (lastZoomTime + 100) < System.currentTimeMillis()){
                    float[] points = result.getPoints();
                    if(null != points){
                        LogUtils.d("get result point  == > length  " + points.length);
                    } else {
                        LogUtils.d("get result point is null");
                    }
                    // Points are x,y pairs, so four floats mean two points. The first side is the
                    // distance between them.
                    if(null != points && points.length > 3) {
                        float x1 = points[0];
                        float y1 = points[1];
                        float x2 = points[2];
                        float y2 = points[3];
                        float distance1 = QrCodeUtils.distance(x1, y1, x2, y2);
                        LogUtils.d("distance1 = " +  distance1);
                        float maxDistance = distance1;
                        // With a third point, the longest of the three sides is used as the code's
                        // size.
                        if (points.length > 5) {
                            float x3 = points[4];
                            float y3 = points[5];
                            float distance2 = QrCodeUtils.distance(x2, y2, x3, y3);
                            float distance3 = QrCodeUtils.distance(x1, y1, x3, y3);
                            maxDistance = Math.max(Math.max(distance1, distance2), distance3);
                        }
                        int disInt = (int)maxDistance;
                        int ruler = Math.min(screenWidth, screenHeight);
                        LogUtils.d("handleAutoZoom = > " + ruler + " | distance = > " + disInt);
                        // Zooms when the code spans under a quarter of the ruler. With ruler 1080,
                        // a 200 px side gives 800 < 1080 and zooms; a 300 px side gives 1200 and
                        // does not.
                        if ((disInt * 4) < ruler) {
                            // Set before the camera check, so the 100 ms spacing applies even when
                            // no camera is bound.
                            lastZoomTime = System.currentTimeMillis();
                            if(camera != null){
                                ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                                // Steps the zoom ratio by 0.2 and skips the step if that would
                                // pass the maximum.
                                float currentZoomRatio = zoomState.getZoomRatio() + 0.2f;
                                if(currentZoomRatio <= camera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio()){
                                    camera.getCameraControl().setZoomRatio(currentZoomRatio);
                                }
                            }
                            // handlingResult is cleared only on this zoom path.
                            handlingResult = false;
                        }
                    }
                }
            }
        }
    }
}
