/*
 * Drives the scan screen through the update prompt: each test writes a remote config to a
 * temporary file named by the remote.config property, starts MainActivity and runs the start-up
 * task. It then looks for the prompt's text in the window. A version above 11 shows the prompt and
 * holds frame analysis; Ok opens the store page and Cancel lets scanning go on. A version equal to
 * 11, or no config at all, shows nothing.
 */
package com.prisalin.scanner.ui;

import static com.prisalin.scanner.TestSupport.findText;
import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.prisalin.scanner.App;
import com.prisalin.scanner.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/**
 * The update prompt that remote config's update_info brings (the manifest's versionCode is 11).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
        app = (App) RuntimeEnvironment.getApplication();
        // The helpers below wait until the scan fragment has a camera, so the camera permission is
        // granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // the next application's start-up task must not find this config
        System.clearProperty("remote.config");
    }

    /**
     * Starts the scan screen with this config, then lets the start-up task fetch it.
     */
    private MainActivity startWith(String config) throws Exception {
        useConfig(config);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the camera first means the prompt meets a running scanner, which the first
        // and third tests rely on; idleMainLooper then runs what the task posted to the main
        // thread.
        waitFor(() -> activity.scanFragment.cameraController != null && activity.scanFragment.cameraController.camera != null);
        new task.StartTask(app, 12).run();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void useConfig(String config) throws Exception {
        // A null config writes no file and leaves remote.config as it was, so a caller that wants
        // no config must clear the property itself.
        if (config != null) {
            File file = File.createTempFile("remote", ".json");
            Files.write(file.toPath(), config.getBytes("UTF-8"));
            System.setProperty("remote.config", file.getPath());
        }
    }

    /**
     * Searches the whole decor view, where the prompt's text is found; the assertNull checks rely
     * on it giving null when the text is absent.
     */
    private static View dialogText(MainActivity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void aNewerVersionStopsTheCameraAndOkOpensTheStore() throws Exception {
        // Here update_info is a string holding JSON, with version 12, one above the manifest's 11,
        // so the prompt must appear.
        MainActivity activity = startWith("{\"update_info\": \"{\\\"version\\\": 12, \\\"whatsnew\\\": \\\"Faster scanning\\\"}\"}");
        waitFor(() -> dialogText(activity, "Faster scanning") != null);
        assertFalse(activity.scanFragment.cameraController.analyzing);
        dialogText(activity, "Ok").performClick();
        assertEquals("market://details?id=com.prisalin.scanner", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(dialogText(activity, "Faster scanning"));
    }

    @Test
    public void aPromptBeforeTheScannerIsBuiltHoldsItUntilCancel() throws Exception {
        System.setProperty("camera.scene", TestSupport.codeImage("EARLY", com.google.zxing.BarcodeFormat.QR_CODE, 240).getPath());
        useConfig("{\"update_info\": \"{\\\"version\\\": 57, \\\"whatsnew\\\": \\\"Early\\\"}\"}");
        // The activity is only created and started when the task runs, so the prompt comes before
        // the scanner is built; the scene is a QR code reading EARLY.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        new task.StartTask(app, 12).run();
        MainActivity activity = controller.resume().visible().get();
        waitFor(() -> activity.scanFragment.cameraController != null && activity.scanFragment.cameraController.camera != null);
        waitFor(() -> dialogText(activity, "Early") != null);
        assertFalse(activity.scanFragment.cameraController.analyzing);
        // Half a second of frames with the QR code in view still gives no result popup, which
        // shows the prompt holds analysis; only Cancel lets the code be read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(activity.scanFragment.resultPopup);
        dialogText(activity, "Cancel").performClick();
        waitFor(() -> activity.scanFragment.resultPopup != null);
    }

    @Test
    public void cancelResumesScanning() throws Exception {
        // Here update_info is a nested JSON object rather than a string, and it is accepted too.
        MainActivity activity = startWith("{\"update_info\": {\"version\": 40, \"whatsnew\": \"Big update\"}}");
        waitFor(() -> dialogText(activity, "Big update") != null);
        dialogText(activity, "Cancel").performClick();
        assertTrue(activity.scanFragment.cameraController.analyzing);
        assertNull(dialogText(activity, "Big update"));
    }

    @Test
    public void theSameVersionOrNoConfigShowsNothing() throws Exception {
        // Version 11 equals the manifest's, so no prompt is shown and analysis keeps running.
        MainActivity same = startWith("{\"update_info\": \"{\\\"version\\\": 11, \\\"whatsnew\\\": \\\"Same\\\"}\"}");
        assertNull(dialogText(same, "Same"));
        assertTrue(same.scanFragment.cameraController.analyzing);
        // startWith(null) leaves the property as it is, so it is cleared here for the no-config
        // case.
        System.clearProperty("remote.config");
        MainActivity none = startWith(null);
        assertNull(dialogText(none, "Update"));
    }
}
