package com.prisalin.xpopup.interfaces;

/**
 * Called when Confirm is tapped, before any automatic dismiss.
 */
public interface OnConfirmListener {
    void onConfirm();
}
