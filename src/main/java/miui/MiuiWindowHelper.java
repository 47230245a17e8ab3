/*
 * A BaseShape whose applyToWindow runs its own handling first and then the delegate's; delegate
 * must be set before that call.
 */
package miui;

import android.view.Window;

import shape.BaseShape;

public final class MiuiWindowHelper extends BaseShape {

    public BaseShape delegate;

    public MiuiWindowHelper(int major, int minor) {
        super(major, minor);
    }

    @Override
    public final void applyToWindow(Window window) {
        super.applyToWindow(window);
        delegate.applyToWindow(window);
    }
}
