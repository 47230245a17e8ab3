/*
 * Stand-in for androidx.transition's ghost view, which the library keeps package-private: a view
 * that holds the container and the view whose transition it draws.
 */
package support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TransitionOverlayView extends View {
    public ViewGroup container;
    public View transitioningView;

    public TransitionOverlayView(Context context) {
        super(context);
    }
}
