package com.prisalin.xpopup.interfaces;

/**
 * Called when Cancel is tapped, before the dialog dismisses.
 */
public interface OnCancelListener {
    void onCancel();
}
