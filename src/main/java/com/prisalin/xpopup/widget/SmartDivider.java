/*
 * Draws lines using DividerItemDecoration's drawable and its reserved spacing, but loops over the
 * attached children one short of the end. The last attached child therefore gets no line, while
 * the inherited item offsets still leave its gap.
 */
package com.prisalin.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list divider that draws no line under the last row.
 */
public class SmartDivider extends DividerItemDecoration {
    private final Rect bounds = new Rect();

    public SmartDivider(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = getDrawable();
        // With no drawable or no layout manager, nothing is drawn.
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY makes the line follow a row while it animates.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The line sits inside the row's bottom edge. For example, a bottom of 200 and an
            // intrinsic height of 2 span 198 to 200.
            divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
            divider.draw(canvas);
        }
    }
}
