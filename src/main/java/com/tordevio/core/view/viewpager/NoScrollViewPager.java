/*
 * Shows pages that can't be changed by swiping until scrollable is set to true, because both touch
 * hooks return false without reaching ViewPager.
 */
package com.tordevio.core.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Starts false, so a new pager ignores swipes.
     */
    public boolean scrollable = false;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return scrollable && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return scrollable && super.onTouchEvent(motionEvent);
    }

    public void setScrollable ( boolean scrollable ) {
        this.scrollable = scrollable;
    }
}
