/*
 * Base for scan overlay views. It holds the ValueAnimator that subclasses create and drive, and
 * each constructor passes straight through to View with no other setup.
 */
package com.prisalin.scanner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseScanView extends View
{
    public ValueAnimator animator;

    public BaseScanView(Context context)
    {
        super(context);
    }

    public BaseScanView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseScanView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
