/*
 * Whether a popup is on screen; BasePopupView starts in Dismiss.
 */
package com.prisalin.xpopup.enums;

public enum PopupStatus {
    Show, Dismiss
}
