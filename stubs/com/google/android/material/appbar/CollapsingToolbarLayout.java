/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    public int scrimAlpha;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public void setScrimAlpha(int alpha) {
        scrimAlpha = alpha;
        invalidate();
    }
}
