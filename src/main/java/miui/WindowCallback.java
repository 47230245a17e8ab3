/*
 * Declares a single callback that applies some setting to a given Android Window.
 */
package miui;

import android.view.Window;

public interface WindowCallback {
    void applyToWindow(Window window);
}
