package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Toast;

import com.tordevio.core.FobApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import thread.MainThreadHandler;

/**
 * Toasts from any thread, and saving a bitmap as a PNG file.
 */
public final class BitmapUtils {

    public static void showToast(String text) {
        showToast(FobApp.appContext, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(FobApp.appContext.getString(resId));
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    /**
     * Off the main thread the toast is posted to the main looper.
     */
    public static void showToast(Context context, String text, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MainThreadHandler.handler.post(() -> Toast.makeText(context, text, duration).show());
        }
    }

    /**
     * Writes fileName.png into Pictures/dirName of the app's external files (internal files when
     * there is no external storage) and returns its absolute path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, String dirName) throws IOException {
        File root = context.getExternalFilesDir("Pictures");
        if (root == null) {
            root = new File(context.getFilesDir(), "Pictures");
        }
        File dir = new File(root, dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
