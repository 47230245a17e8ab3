package com.prisalin.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisalin.xpopup.core.CenterPopupView;

/**
 * A spinner beside a title, shown while work runs; the worker dismisses it.
 */
public class LoadingPopupView extends CenterPopupView {
    public int layoutId;
    public String title;
    public TextView titleView;

    public LoadingPopupView(Context context) {
        super(context);
    }

    /**
     * Builds the views: the layout given by layoutId, or a spinner and title when it is 0.
     */
    public void applyLayout() {
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, container, true);
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(new ProgressBar(getContext()));
        titleView = new TextView(getContext());
        titleView.setTextColor(0xFF212121);
        titleView.setPadding(24, 0, 0, 0);
        row.addView(titleView);
        container.addView(row);
    }
}
