/*
 * Stand-in for androidx.core's ActivityRecreator internals that the bundled lifecycle-tracker
 * copy reads: an activity's token and main-thread fields, and the main handler.
 */
package app.compat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenField = field("mToken");
    public static final Field threadField = field("mMainThread");

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Asks the activity thread to stop the activity with this token; false when it cannot.
     */
    public static boolean performStop(Object thread, Object token) {
        try {
            Method method = thread.getClass().getDeclaredMethod("performStopActivity",
                    android.os.IBinder.class, boolean.class, String.class);
            method.setAccessible(true);
            method.invoke(thread, token, false, "AppCompat recreation");
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
