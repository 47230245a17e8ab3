/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package com.google.android.material.textfield;

import android.view.View;

/**
 * An end-icon delegate: c is the icon view it fades.
 */
public class m_2 {
    public final View c;

    public m_2(View endIconView) {
        this.c = endIconView;
    }
}
