package com.prisalin.xpopup.core;

import android.content.Context;

/**
 * A popup whose content sits in the middle of the window, on a white card.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        container.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        ((LayoutParams) container.getLayoutParams()).setMargins(padding, 0, padding, 0);
    }
}
