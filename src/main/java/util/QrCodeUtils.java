package util;

import com.tordevio.core.FobApp;

/**
 * Screen size copied at start-up, string lookups through the application and touch distances.
 */
public final class QrCodeUtils {
    public static int screenWidth;
    public static int screenHeight;

    public static String getString(int resId) {
        return FobApp.appContext.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return FobApp.appContext.getString(resId, args);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
