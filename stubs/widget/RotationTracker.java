/*
 * Stand-in for Material's floating action button helper, which the library keeps package-private:
 * it follows a view's rotation.
 */
package widget;

import android.view.View;

public abstract class RotationTracker {
    public final View view;
    public float rotation;

    public RotationTracker(View view) {
        this.view = view;
        this.rotation = view.getRotation();
    }

    public abstract void onRotationChanged();
}
