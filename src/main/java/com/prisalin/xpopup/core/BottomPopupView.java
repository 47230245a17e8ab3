package com.prisalin.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * A popup whose content rises from the bottom of the window.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
