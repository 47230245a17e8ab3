/*
 * Vertical list view that sets itself up with a LinearLayoutManager and can add a thin coloured
 * divider between rows. The one- and two-argument constructors pass on to the three-argument one,
 * so every construction path gets the layout manager before setupDivider is called.
 */
package com.prisalin.xpopup.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.xpopup.R;

import util.DisplayUtils;

/**
 * Description: 竖直方向的列表，可设置分割线
 */
public class VerticalRecyclerView extends RecyclerView {

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        setLayoutManager(lm);
    }

    /**
     * Builds a rectangle drawable in the dark or light divider colour, hands it to a vertical
     * SmartDivider and adds that as an item decoration. Each call adds one more decoration, and a
     * null isDark throws on unboxing.
     */
    public void setupDivider(Boolean isDark) {
        SmartDivider itemDecoration = new SmartDivider(getContext(), DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(isDark ? R.color._xpopup_list_dark_divider : R.color._xpopup_list_divider));
        // The height of half a dp converted to pixels sets the line's thickness; the width of 10
        // is a raw pixel value.
        drawable.setSize(10, DisplayUtils.dpToPx(getContext(), .5f));
        itemDecoration.setDrawable(drawable);
        addItemDecoration(itemDecoration);
    }


}
