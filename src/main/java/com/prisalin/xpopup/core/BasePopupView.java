/*
 * Subclasses supply the content gravity, a layout id, a height cap and an onCreate hook. The
 * content goes in a clickable container, so taps inside it never reach this view's onTouchEvent.
 * popupStatus guards both transitions, so repeated show or dismiss calls do nothing, and
 * popupCallback is told after each transition. The layout is inflated and onCreate runs only on
 * the first show, so showing the popup again reuses its views.
 */
package com.prisalin.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisalin.xpopup.enums.PopupStatus;

import popup.PopupInfo;
import utils.ContextUtils;

/**
 * A popup laid over the content of the activity that owns its context: show() adds it to the
 * window, dismiss() removes it; back press and touches outside the content dismiss it as popupInfo
 * says.
 */
public class BasePopupView extends FrameLayout {
    /**
     * Its Boolean flags are tested with !Boolean.FALSE.equals, so a null flag counts as on.
     */
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    public final FrameLayout container;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxHeight = getMaxHeight();
                if (maxHeight > 0) {
                    // The height is capped and the mode becomes AT_MOST. For example, with a cap
                    // of 600 an offer of 900 becomes at most 600, and an offer of 400 stays 400.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Being clickable, the container takes taps inside the content, so they do not dismiss the
        // popup.
        container.setClickable(true);
        // getGravity is called from this constructor, so an override runs before the subclass's
        // own fields are set and must not read them.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, getGravity()));
        // The popup must be able to take focus so that dispatchKeyEvent receives the back key.
        setFocusableInTouchMode(true);
    }

    /**
     * Where the content sits in the window.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public int getImplLayoutId() {
        return 0;
    }

    /**
     * 0 leaves the height uncapped.
     */
    public int getMaxHeight() {
        return 0;
    }

    /**
     * Runs once, on the first show, after the layout is inflated.
     */
    public void onCreate() {
    }

    public void show() {
        // The popup shows only from Dismiss; a second call while it is showing does nothing.
        if (popupStatus != PopupStatus.Dismiss) {
            return;
        }
        Activity activity = ContextUtils.getActivity(getContext());
        // If the context does not resolve to an activity, the popup is not shown and the status
        // stays Dismiss.
        if (activity == null) {
            return;
        }
        if (!created) {
            created = true;
            // A layout id of 0 inflates nothing; subclasses such as ConfirmPopupView build their
            // views in code instead.
            if (getImplLayoutId() > 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            onCreate();
        }
        // 0x80000000 is black at alpha 0x80, about half transparent. A null hasShadowBg gives the
        // shadow.
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x80000000);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Focus is taken so that the back key reaches this view.
        requestFocus();
        popupStatus = PopupStatus.Show;
        if (popupInfo.popupCallback != null) {
            popupInfo.popupCallback.onShow(this);
        }
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss) {
            return;
        }
        // A popup that has already been taken off its parent skips the removal but still changes
        // state and notifies the callback.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        if (popupInfo.popupCallback != null) {
            popupInfo.popupCallback.onDismiss(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acting only on ACTION_UP means one press dismisses once; the DOWN event goes on to
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && !Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touches that the content does not take land here, outside it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside)) {
            dismiss();
        }
        // Every touch that reaches here is consumed, whether or not it dismisses, so views under
        // the popup never get it.
        return true;
    }
}
