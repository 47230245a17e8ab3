/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package com.google.android.material.textfield;

import android.view.View;

/**
 * An end-icon delegate and the icon view it fades.
 */
public class EndIconDelegate {
    public final View endIconView;

    public EndIconDelegate(View endIconView) {
        this.endIconView = endIconView;
    }
}
