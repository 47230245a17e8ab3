/*
 * Runs the app's launch path once and reports the result as printed lines and a PNG file rather
 * than with assertions, so it fails only when a step throws. Time moves forward by turning the
 * main looper in 50 ms slices while the test also sleeps in real time, so work on background
 * threads gets wall-clock time as looper tasks come due. The text helpers walk the decor view
 * recursively, keeping only shown, non-empty TextViews, and order them by their position on
 * screen.
 */
package com.prisalin.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.scanner.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part and no more. Robolectric creates App and starts MainActivity from the
 * launcher intent, the camera permission is granted as a user would, the main looper runs while
 * the camera stand-in serves -Dcamera.scene, then the visible texts (popups included) are printed
 * top to bottom, with the camera's zoom, and the window is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so MainActivity
        // receives the same action and categories as a launcher start.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The first second lets the activity's start-up work and any permission request happen
        // before the test looks for one.
        run(1000);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is null when the activity asked for nothing, and the grant step is then
        // skipped.
        if (request != null) {
            System.out.println("[the app asks for " + String.join(", ", request.requestedPermissions) + ": granted]");
            // Only CAMERA is granted to the application, yet the callback reports every requested
            // permission as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // The launch.millis system property sets how long the app runs before the screen is read;
        // it defaults to 4000 ms.
        run(Integer.getInteger("launch.millis", 4000));

        View root = activity.getWindow().getDecorView();
        System.out.println("==== screen ====");
        for (String text : visibleTexts(root)) {
            System.out.println(text);
        }
        // The fragment's controller, or its bound camera, may still be null if the camera never
        // started, so the zoom line is printed only when both exist.
        scanner.CameraScanner scanner = ((MainActivity) activity).scanFragment.cameraController;
        if (scanner != null && scanner.camera != null) {
            System.out.println("==== camera zoom: " + scanner.camera.getCameraInfo().getZoomState().getValue().getZoomRatio() + " ====");
        }
        // peekNextStartedActivity shows an activity the app launched without consuming it from the
        // shadow's queue.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("==== started: " + started + " ====");
        }
        // Math.max(1, ...) is there because Bitmap.createBitmap throws on a zero width or height,
        // which the decor view has if it was never laid out.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("==== picture: " + out.getAbsolutePath() + " ====");
    }

    private static void run(long millis) throws InterruptedException {
        // The loop is bounded by wall-clock time, and each pass sleeps at least 50 ms, so 4000 ms
        // gives at most about 80 passes, each advancing the looper clock 50 ms and running the
        // tasks that come due.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * The shown texts, top to bottom, then left to right.
     */
    private static List<String> visibleTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        views.sort((a, b) -> {
            int[] pa = new int[2];
            int[] pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            // Views are sorted by their top y on screen, and by left x when two tops match.
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // collect only adds TextViews with non-empty text, so this cast holds.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static void collect(View view, List<View> out) {
        // isShown is false when the view or any ancestor is hidden or detached, so the whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
