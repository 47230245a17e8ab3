/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    /**
     * The helper that draws the hint as it collapses.
     */
    public final HintHelper hintHelper = new HintHelper();

    public TextInputLayout(Context context) {
        super(context);
    }

    public final class HintHelper {
        public float expansionFraction = 1f;

        public void setExpansionFraction(float fraction) {
            expansionFraction = fraction;
            invalidate();
        }
    }
}
