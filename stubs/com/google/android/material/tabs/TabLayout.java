/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class TabLayout extends HorizontalScrollView {
    public TabLayout(Context context) {
        super(context);
    }
}
