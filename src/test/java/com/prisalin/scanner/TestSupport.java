package com.prisalin.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.prisalin.scanner.result.ResultStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import thread.ThreadUtils;

/**
 * What the tests share: a clean start (the start-up task done, no history, no scene), waiting on
 * the main looper, code images, and finding a shown text.
 */
public final class TestSupport {

    public static void cleanStart() throws Exception {
        ThreadUtils.executor.submit(() -> { }).get();
        // ButterKnife's click debounce is static and re-enabled by a post that a finished test
        // may not have run.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        ResultStore.instance = null;
        System.clearProperty("camera.scene");
        System.clearProperty("remote.config");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * A code picture in the middle of a white frame.
     */
    public static File codeImage(String text, BarcodeFormat format, int size) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, size, size);
        BufferedImage image = new BufferedImage(size + 80, size + 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                boolean dark = x >= 40 && y >= 40 && x < 40 + size && y < 40 + size && matrix.get(x - 40, y - 40);
                image.setRGB(x, y, dark ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Installs an app that takes this action on this scheme, as a mail app or a browser would.
     */
    public static void installAppFor(android.content.Context context, String action, String scheme) {
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        filter.addDataScheme(scheme);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        android.content.ComponentName app = new android.content.ComponentName(scheme + ".app", scheme + ".app.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
