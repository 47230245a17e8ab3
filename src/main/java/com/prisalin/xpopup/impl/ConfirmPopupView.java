/*
 * The caller sets the text and listener fields, calls initContent, then calls show. The inherited
 * show runs onCreate on the first show, and onCreate fills the views and hooks up the buttons.
 * Because onCreate reads the view fields, they must be set before the first show. getImplLayoutId
 * stays 0, so the base class inflates nothing of its own.
 */
package com.prisalin.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.xpopup.core.CenterPopupView;
import com.prisalin.xpopup.interfaces.OnCancelListener;
import com.prisalin.xpopup.interfaces.OnConfirmListener;

/**
 * A dialog with a title, a message, an optional hint and Cancel and Confirm buttons. Confirm runs
 * its listener and dismisses when popupInfo.autoDismiss is on; Cancel runs its listener and
 * dismisses.
 */
public class ConfirmPopupView extends CenterPopupView {
    public int layoutId;
    public CharSequence title;
    public CharSequence content;
    public CharSequence hint;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    public boolean hideCancel;
    public TextView titleView;
    public TextView contentView;
    public TextView hintView;
    public TextView cancelView;
    public TextView confirmView;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /**
     * Builds the dialog's views: the layout given by layoutId, or the default one when it is 0.
     */
    public void initContent() {
        // A nonzero layoutId is inflated into the container in place of the built-in views.
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, container, true);
            return;
        }
        // The column holds the title, the content and the hint, then a row with the two buttons
        // aligned to the end.
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // TextView.setTextSize takes these numbers as sp.
        titleView = addText(column, 18);
        contentView = addText(column, 15);
        hintView = addText(column, 13);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        cancelView = addText(buttons, 15);
        confirmView = addText(buttons, 15);
        column.addView(buttons);
        container.addView(column);
    }

    private TextView addText(LinearLayout parent, int textSize) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setTextColor(0xFF212121);
        // Padding is in raw pixels, not dp.
        textView.setPadding(16, 16, 16, 16);
        parent.addView(textView);
        return textView;
    }

    @Override
    public void onCreate() {
        setText(titleView, title);
        setText(contentView, content);
        setText(hintView, hint);
        // Null or empty button text falls back to "Cancel" and "OK".
        cancelView.setText(TextUtils.isEmpty(cancelText) ? "Cancel" : cancelText);
        confirmView.setText(TextUtils.isEmpty(confirmText) ? "OK" : confirmText);
        // GONE removes the Cancel button together with its space.
        cancelView.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            // Cancel always dismisses, whatever autoDismiss says.
            dismiss();
        });
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // A null autoDismiss counts as on.
            if (!Boolean.FALSE.equals(popupInfo.autoDismiss)) {
                dismiss();
            }
        });
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view, so no blank line is left.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
