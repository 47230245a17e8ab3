/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package com.google.android.material.bottomsheet;

import shape.ShapeController;

public class BottomSheetBehavior {
    /**
     * The sheet's background shape, null until the sheet has one.
     */
    public ShapeController shapeController;
}
