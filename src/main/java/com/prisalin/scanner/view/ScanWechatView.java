/*
 * A scan overlay that draws a bitmap as a moving scan line inside a box inset from the view's
 * edges. onMeasure sets the margins from the measured size. onDraw rebuilds scanRect from those
 * margins and the navigation bar height, starts one endless animator from the box top to bottom on
 * the first draw, and paints the bitmap at scanTop using the alpha field. scanTop and alpha are
 * never changed in this class; the animator's ScanAnimationListener receives this view with index
 * 0. getScanRect and getScanBoxCenter expose the box to callers.
 */
package com.prisalin.scanner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.tordevio.core.FobApp;
import com.tordevio.core.log.LogUtils;

import java.lang.reflect.Method;

import app.result.ScanAnimationListener;

import util.QrCodeUtils;

public class ScanWechatView extends BaseScanView
{

    public int scanMarginWidth;
    public int scanMarginHeight;
    public Paint paint;
    public Bitmap scanBitmap;

    /**
     * Out of 255, so 100 draws the line at about 39% opacity.
     */
    public int alpha = 100;//透明度

    public Rect scanRect;
    public Rect drawRect;
    /**
     * Top y of the drawn line; the line extends bitmapHeight pixels below it.
     */
    public int scanTop;//扫描线的位置

    public int bitmapHeight;

    public ScanWechatView(Context context)
    {
        super(context);
        init();
    }

    public ScanWechatView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ScanWechatView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Decodes the bitmap once. Its natural height becomes the line's thickness, while its width is
     * stretched to fit the box.
     */
    public final void init()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanBitmap = BitmapFactory.decodeResource(getResources(), 2131230943);
        bitmapHeight = scanBitmap.getHeight();
        scanRect = new Rect();
        drawRect = new Rect();
        LogUtils.i("width => " + QrCodeUtils.screenWidth + " | height => " + QrCodeUtils.screenHeight);
    }


    /**
     * Only meaningful after the first onDraw. Before that, scanRect is all zeros and the center is
     * (0, 0).
     */
    public Point getScanBoxCenter()
    {
        int centerX = scanRect.centerX();
        int centerY = scanRect.centerY();

        LogUtils.i("centerX = > " + centerX + " | centerY => " + centerY);

        return new Point(centerX, centerY);

    }
    
    public int getScanMaginWith()
    {
        return scanMarginWidth;
    }

    
    public int getScanMaginheight()
    {
        return scanMarginHeight;
    }
    
    public Rect getScanRect()
    {
        return scanRect;
    }

    // 导航栏高度，没有导航栏时为 0
    private static int getNavigationBarHeight(Context context)
    {
        // With no context there is nothing to query, so the height counts as 0.
        if(context == null)
        {
            return 0;
        }
        Resources resources = context.getResources();
        // The system bool config_showNavigationBar decides whether a bar exists when it is
        // present. The qemu.hw.mainkeys property below can override it.
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar;
        if(identifier != 0)
        {
            hasNavigationBar = resources.getBoolean(identifier);
            String mainKeys = null;
            try
            {
                // SystemProperties.get is reached by reflection. If that fails, mainKeys stays
                // null and the resource value stands. A value of "1" means hardware keys (height
                // 0); "0" forces a bar.
                Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                mainKeys = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch(Throwable e)
            {
                // 读取系统属性失败时沿用资源配置
            }
            if("1".equals(mainKeys))
            {
                return 0;
            }
            if("0".equals(mainKeys))
            {
                hasNavigationBar = true;
            }
        } else
        {
            // Without the resource, a device with no permanent menu key is treated as having a
            // bar.
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        if(!hasNavigationBar)
        {
            return 0;
        }
        Resources navResources = context.getResources();
        int heightId = navResources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A missing dimen gives an id of 0, so the height falls back to 0.
        if(heightId > 0)
        {
            return navResources.getDimensionPixelSize(heightId);
        }
        return 0;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Rebuilt on every frame. For example, a 1080x1920 view has margins 90 and 274, and with a
        // 126 px navigation bar the box is left 90, top 274, right 990, bottom 1920-274-126=1520.
        scanRect.set(getScanMaginWith(), getScanMaginheight(), getWidth() - getScanMaginWith(), getHeight() - getScanMaginheight() - getNavigationBarHeight(FobApp.appContext));

        // Created once, using the box from the first draw. It runs that top-to-bottom range
        // linearly over 2 s and restarts forever, so later box changes do not change the range.
        if(animator == null)
        {
            animator = ValueAnimator.ofInt(scanRect.top, scanRect.bottom);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(2000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ScanAnimationListener(this, 0));
            animator.start();
        }

        paint.setAlpha(alpha);

        // Passing a null source rectangle scales the whole bitmap into this rectangle: the box
        // width, from scanTop down by bitmapHeight.
        drawRect.set(getScanMaginWith(), scanTop, getWidth() - getScanMaginWith(), scanTop + bitmapHeight);
        canvas.drawBitmap(scanBitmap, null, drawRect, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // Integer division: a width of 1080 gives 90, and a height of 1920 gives 274 (1920/7
        // rounded down).
        scanMarginWidth = width / 12;

        scanMarginHeight = height / 7;
    }
}
