/*
 * Static one-call wrappers around the platform Notification.Action.Builder and
 * WindowInsets.Builder, holding no state.
 */
package app.compat;

import android.app.Notification;
import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class InsetsBuilderHelper {

    public static void setActionContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts with the given insets' values, so only fields set afterwards differ
     * from them.
     */
    public static WindowInsets.Builder createInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }
}
