package shape;

import android.view.View;
import android.view.Window;

import androidx.camera.core.ImageAnalysis;

import java.lang.reflect.Method;

import miui.WindowCallback;

/**
 * Kind 11: the camera's options, which build the analysis use case. Kind 20: a light status bar
 * with dark icons. Kind 19: MIUI's own dark status bar font flag, where the system has it.
 */
public class BaseShape implements WindowCallback {
    public final int kind;
    public final int minor;

    public BaseShape(int kind) {
        this(kind, 0);
    }

    public BaseShape(int kind, int minor) {
        this.kind = kind;
        this.minor = minor;
    }

    public static ImageAnalysis createWithTargetConfig(ImageAnalysis.Builder builder) {
        return builder.build();
    }

    @Override
    public void applyToWindow(Window window) {
        if (kind == 20) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (kind == 19) {
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkMode = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
                Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                setExtraFlags.invoke(window, darkMode, darkMode);
            } catch (ReflectiveOperationException e) {
                // not MIUI: nothing to set
            }
        }
    }
}
