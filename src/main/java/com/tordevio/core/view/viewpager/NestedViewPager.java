/*
 * Lets a ViewPager sit inside another scrolling ViewGroup. It records where each gesture starts,
 * and once the finger has moved more sideways than up or down it asks the registered parent not to
 * intercept, so horizontal swipes reach the pager. A flag can also switch off its own paging.
 */
package com.tordevio.core.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {
    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * The start point of the current gesture, set on ACTION_DOWN and compared with every later
     * move, cancel or up event.
     */
    public float downX = 0;
    public float downY = 0;
    /**
     * Null until setNestedParent is called; while null, no parent is asked to stop intercepting.
     */
    public ViewGroup nestedParent;
    public boolean scrollEnabled = true;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // For example, a down at (100,200) and a move to (130,210) give absX 30 and absY
                // 10, so the parent is blocked; equal distances, such as 0 and 0, block nothing.
                float absX = Math.abs(downX - ev.getX());
                float absY = Math.abs(downY - ev.getY());
                // Mostly horizontal movement: keep the parent from intercepting the touch
                if (absX > absY) {
                    if (nestedParent != null) {
                        nestedParent.requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When scrolling is off the super call is skipped, so the pager never takes over a gesture
        // from its children.
        return scrollEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return scrollEnabled && super.onTouchEvent(motionEvent);
    }

    /**
     * @param view The parent ViewGroup where the nested ViewPager will be a child
     */
    public void setNestedParent(ViewGroup view) {
        this.nestedParent = view;
    }
    public void setScrollEnable(boolean enable) {
        this.scrollEnabled = enable;
    }

}
