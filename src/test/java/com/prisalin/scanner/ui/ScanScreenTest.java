/*
 * Runs MainActivity and its ScanFragment as a user would, under Robolectric with native graphics.
 * The camera is given a scene image through the "camera.scene" system property. start() sets that
 * scene, grants camera permission, builds the activity and waits until the CameraScanner has a
 * bound camera; most tests begin there and then act through the fragment's views, its scanner and
 * the activity controller. The tests cover the first screen and its animation, the permission
 * request, a scanned code's popup with storage, vibration and analytics, the torch and dark
 * scenes, tap focus and zoom, picked photos, automatic opening of websites, live EAN-13 reading,
 * and step-by-step zoom on a small QR code that is located but not read.
 */
package com.prisalin.scanner.ui;

import static com.prisalin.scanner.TestSupport.codeImage;
import static com.prisalin.scanner.TestSupport.findText;
import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.prisalin.scanner.TestSupport;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.result.ResultStore;
import com.prisalin.xpopup.enums.PopupStatus;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import analytics.Analytics;
import me.devilsen.czxing.code.CodeResult;
import scanner.CameraScanner;

/**
 * The scan screen as a user runs it, from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanScreenTest {
    private Application app;
    /**
     * Kept from start() so that tests can drive the lifecycle later, for example to destroy or
     * restart the activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity start(File scene) throws Exception {
        if (scene != null) {
            // With null, the property is left as it was.
            System.setProperty("camera.scene", scene.getPath());
        }
        // Permission is granted before the activity is built; the permission test instead builds
        // without it and sees a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Both the scanner and its camera must exist before a test can use the preview, the torch
        // or zoom.
        waitFor(() -> activity.scanFragment.cameraController != null && activity.scanFragment.cameraController.camera != null);
        return activity;
    }

    @Test
    public void startShowsTheScanScreen() throws Exception {
        MainActivity activity = start(null);
        ScanFragment fragment = activity.scanFragment;
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "My codes"));
        assertNotNull(findText(root, "Photo"));
        assertNotNull(findText(root, "Put the code inside the box to scan it"));
        assertTrue(fragment.previewView.isShown());
        assertTrue(fragment.ivSetting.isShown());
        View window = activity.getWindow().getDecorView();
        // Draws the whole window once into an offscreen ARGB_8888 bitmap, so the views' drawing
        // code runs; after that the scan view's animator is expected to be running.
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        waitFor(() -> fragment.mScanView.animator != null && fragment.mScanView.animator.isRunning());
        assertTrue(app instanceof com.prisalin.scanner.App);

        // After destroy, the fragment must no longer be registered on the default EventBus.
        controller.pause().stop().destroy();
        assertFalse("the closed screen leaves the bus", org.greenrobot.eventbus.EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void cameraPermissionIsAskedThenDeniedOrGranted() throws Exception {
        // No permission is granted here, so the activity has to ask for the camera.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The answer is delivered by calling onRequestPermissionsResult directly; a denial shows a
        // toast and binds no camera.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(activity.scanFragment.cameraController.camera);

        // A new activity asks again; this time the permission is granted in the shadow first and
        // answered as GRANTED, and the camera is then bound.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(again).getLastRequestedPermission() != null);
        request = shadowOf(again).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        again.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> again.scanFragment.cameraController.camera != null);
    }

    @Test
    public void aScannedCodeShowsItsPopupIsStoredAndScanningResumesAfter() throws Exception {
        MMKV.initialize(app);
        // Vibration is switched on in MMKV before the screen starts, so the scan has it enabled.
        MMKV.defaultMMKV().encode("KEY_OPEN_VIBRATE", true);
        // The scene is a 240 px QR code holding a URL, so the first analyzed frame should yield a
        // result.
        MainActivity activity = start(codeImage("https://example.com/a", BarcodeFormat.QR_CODE, 240));
        ScanFragment fragment = activity.scanFragment;
        waitFor(() -> fragment.resultPopup != null);

        assertNotNull(findText(fragment.resultPopup, "https://example.com/a"));
        assertNotNull(findText(fragment.resultPopup, "Website"));
        assertEquals("https://example.com/a", ResultStore.getInstance().results.get(0).getText());
        assertEquals(ScanType.SCAN, ResultStore.getInstance().results.get(0).getScanType());
        assertFalse("analysis pauses while the popup shows", fragment.cameraController.analyzing);
        // The shadow vibrator records the duration of the last vibration, 200 ms here.
        assertEquals(200L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The analytics log is polled because the event may be recorded after the popup appears.
        waitFor(() -> Analytics.firebaseAnalytics.client.log.contains("event app SCAN_URI"));

        fragment.resultPopup.dismiss();
        assertEquals(PopupStatus.Dismiss, fragment.resultPopup.popupStatus);
        // Dismissing the popup switches frame analysis back on.
        assertTrue(fragment.cameraController.analyzing);
    }

    @Test
    public void flashSwitchesTheTorchAndLightShowsOrHidesIt() throws Exception {
        MainActivity activity = start(null);
        ScanFragment fragment = activity.scanFragment;
        waitFor(() -> fragment.tvFlash.getVisibility() == View.INVISIBLE);
        // On the default scene, the flash control starts invisible while the scan tips show.
        assertEquals(View.VISIBLE, fragment.tvScanTips.getVisibility());

        fragment.tvFlash.performClick();
        assertTrue(fragment.cameraController.isTorchOn());
        assertTrue(fragment.tvFlash.isSelected());
        assertEquals("Flash on", fragment.tvFlash.getText().toString());

        // Run directly on the test thread, this BrightnessTask makes the flash control visible and
        // hides the tips.
        new scanner.BrightnessTask(fragment.cameraController, true, 2).run();
        assertEquals(View.VISIBLE, fragment.tvFlash.getVisibility());
        assertEquals(View.GONE, fragment.tvScanTips.getVisibility());
    }

    @Test
    public void aDarkSceneShowsTheFlashControl() throws Exception {
        // A new TYPE_INT_RGB image has all pixels zero, so this 64×64 scene is completely black.
        java.awt.image.BufferedImage dark = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        File scene = File.createTempFile("dark", ".png");
        javax.imageio.ImageIO.write(dark, "png", scene);
        MainActivity activity = start(scene);
        ScanFragment fragment = activity.scanFragment;
        // The control is hidden first, so that the wait proves that a later frame of the dark
        // scene made it visible again.
        fragment.tvFlash.setVisibility(View.INVISIBLE);
        waitFor(() -> fragment.tvFlash.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.tvScanTips.getVisibility());
    }

    @Test
    public void aShortTapFocusesALongOneDoesNotAndASmallCodeZoomsIn() throws Exception {
        MainActivity activity = start(null);
        CameraScanner scanner = activity.scanFragment.cameraController;
        ProcessCameraProvider.SceneCamera camera = (ProcessCameraProvider.SceneCamera) scanner.camera;
        View preview = activity.scanFragment.previewView;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        scanner.lastFrameTime = System.currentTimeMillis() - 300;
        // The finger lifts 300 ms after touching down, which counts as a long press, so no focus
        // point is recorded.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(camera.lastFocus);
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Lifting after 50 ms is a tap and sets the camera's last focus point.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNotNull(camera.lastFocus);

        // The three corner points span only 20 px, so the code counts as small and zoom rises from
        // 1.0 to 1.2.
        scanner.onReadCodeResult(new CodeResult(null, BarcodeFormat.QR_CODE, new float[]{0, 0, 20, 0, 20, 20}));
        assertEquals(1.2f, scanner.camera.getCameraInfo().getZoomState().getValue().getZoomRatio(), 0.001f);
        // The same small result arriving again right away leaves zoom at 1.2.
        scanner.onReadCodeResult(new CodeResult(null, BarcodeFormat.QR_CODE, new float[]{0, 0, 20, 0, 20, 20}));
        assertEquals("a second sighting within 100 ms waits", 1.2f, scanner.camera.getCameraInfo().getZoomState().getValue().getZoomRatio(), 0.001f);

        android.view.ScaleGestureDetector pinch = new android.view.ScaleGestureDetector(activity, scanner.scaleListener);
        shadowOf(pinch).setScaleFactor(2f);
        // A pinch factor of 2 multiplies the current 1.2, giving 2.4.
        scanner.scaleListener.onScale(pinch);
        assertEquals(2.4f, scanner.camera.getCameraInfo().getZoomState().getValue().getZoomRatio(), 0.001f);
        shadowOf(pinch).setScaleFactor(10f);
        // A factor of 10 would give 24, but the ratio is capped at the camera's maximum of 8.
        scanner.scaleListener.onScale(pinch);
        assertEquals("held at the camera's maximum", 8f, scanner.camera.getCameraInfo().getZoomState().getValue().getZoomRatio(), 0.001f);
    }

    @Test
    public void aPickedPhotoShowsItsCodeAndAnUnreadableOneAToast() throws Exception {
        MainActivity activity = start(null);
        ScanFragment fragment = activity.scanFragment;
        fragment.flPhotoSelect.performClick();
        // The photo button starts ACTION_OPEN_DOCUMENT for a result, and that intent is then used
        // to deliver the picked file.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File photo = codeImage("PHOTO-123", BarcodeFormat.QR_CODE, 200);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> fragment.resultPopup != null);
        assertNotNull(findText(fragment.resultPopup, "PHOTO-123"));
        // A code read from a picked photo is stored with ScanType.PHOTO, not SCAN.
        assertEquals(ScanType.PHOTO, ResultStore.getInstance().results.get(0).getScanType());

        fragment.resultPopup.dismiss();
        fragment.flPhotoSelect.performClick();
        File blank = File.createTempFile("blank", ".png");
        // An all-black 50×50 image holds no code, so the pick must end in the "No code found"
        // toast.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(50, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", blank);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        waitFor(() -> "No code found in the image".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withAutoOpenAScannedWebsiteOpensAtOnceAndScanningGoesOnOnReturn() throws Exception {
        MMKV.initialize(app);
        // Auto-open is switched on, so a scanned website should start a browser intent instead of
        // showing the popup.
        MMKV.defaultMMKV().encode("KEY_OPEN_WEBSITE", true);
        MainActivity activity = start(codeImage("https://example.com/auto", BarcodeFormat.QR_CODE, 240));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/auto", browser.getDataString());
        assertNull(activity.scanFragment.resultPopup);

        System.setProperty("camera.scene", codeImage("https://example.com/next", BarcodeFormat.QR_CODE, 240).getPath());
        // The scene is switched to another URL before a pause, stop, restart and resume cycle, so
        // the new URL at index 0 proves that scanning restarted on return.
        controller.pause().stop().restart().resume();
        waitFor(() -> "https://example.com/next".equals(ResultStore.getInstance().results.get(0).getText()));
    }

    @Test
    public void anUprightBarcodeIsReadLive() throws Exception {
        // A 240 px EAN-13 image is read live from the camera and shown as a product.
        MainActivity activity = start(codeImage("4006381333931", BarcodeFormat.EAN_13, 240));
        waitFor(() -> activity.scanFragment.resultPopup != null);
        assertNotNull(findText(activity.scanFragment.resultPopup, "Product"));
        assertNotNull(findText(activity.scanFragment.resultPopup, "4006381333931"));
    }

    @Test
    public void aSmallQrCodeLocatedButNotReadZoomsInByStepsALargeOneDoesNot() throws Exception {
        // With 3 px modules the image is (21 + 8) × 3 = 87 px wide; the code is located but cannot
        // be read, and zoom should climb past 1.5 over several frames without a popup.
        MainActivity activity = start(unreadableQrCode(3));
        CameraScanner scanner = activity.scanFragment.cameraController;
        waitFor(() -> zoom(scanner) > 1.5f);
        assertNull(activity.scanFragment.resultPopup);

        MainActivity large = start(unreadableQrCode(12));
        ScanFragment fragment = large.scanFragment;
        // For a 12 px module code ((21 + 8) × 12 = 348 px), the flash control is set visible and
        // the test waits until it is hidden again, using that as a sign that a frame was analyzed;
        // this is done for two frames, after which zoom must still be 1.
        for (int frame = 0; frame < 2; frame++) {
            fragment.tvFlash.setVisibility(View.VISIBLE);
            waitFor(() -> fragment.tvFlash.getVisibility() == View.INVISIBLE);
        }
        assertEquals(1f, zoom(fragment.cameraController), 0.001f);
    }

    private static float zoom(CameraScanner scanner) {
        return scanner.camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
    }

    /**
     * A version 1 QR code at this module size in a white frame, its data corner (away from the
     * finder patterns) flipped, so it is located but not read.
     */
    private static File unreadableQrCode(int module) throws Exception {
        com.google.zxing.qrcode.encoder.ByteMatrix code = com.google.zxing.qrcode.encoder.Encoder.encode("ZOOM", com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L).getMatrix();
        // The code is surrounded by a quiet zone of 4 modules on each side, which adds 8 modules
        // to its width.
        int side = (code.getWidth() + 8) * module;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Converts a pixel to module coordinates, shifted by the 4-module border; values
                // below zero or beyond the code's size fall in the white border.
                int mx = x / module - 4;
                int my = y / module - 4;
                boolean inside = mx >= 0 && my >= 0 && mx < code.getWidth() && my < code.getHeight();
                // Modules with both coordinates at 9 or more are inverted; for a 21-module code
                // that is the lower-right 12×12 block, which avoids all three finder patterns.
                boolean dark = inside && (code.get(mx, my) == 1) != (mx >= 9 && my >= 9);
                image.setRGB(x, y, dark ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("located", ".png");
        // The temporary image is removed when the JVM exits.
        file.deleteOnExit();
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }
}
