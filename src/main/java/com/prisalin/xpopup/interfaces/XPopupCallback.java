package com.prisalin.xpopup.interfaces;

import com.prisalin.xpopup.core.BasePopupView;

/**
 * Told after a popup is added to the window or removed from it.
 */
public interface XPopupCallback {
    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);
}
