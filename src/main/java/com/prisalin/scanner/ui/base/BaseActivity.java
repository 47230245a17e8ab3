/*
 * Subclasses must call through to onCreate and onDestroy here. onCreate does the window setup and
 * applies MiuiCompat.defaultHelper to every window except MainActivity's, and onDestroy
 * unregisters the activity from EventBus. mainHandler runs posted work on the main thread, and
 * anything still queued on it is dropped in onDestroy. The empty onPause and onResume only call
 * the superclass.
 */
package com.prisalin.scanner.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.scanner.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

import miui.MiuiCompat;


/**
 * Shared base: gives a transparent status bar and keeps each activity subscribed to the
 * EventBus between onCreate and onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置状态栏为透明
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // LAYOUT_FULLSCREEN lets content lay out under the status bar, which the transparent color
        // set below then shows through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // the translucent flags are cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));

        if(!(this instanceof MainActivity))
        {
            Window miuiWindow = getWindow();
            try
            {
                // Exceptions are printed and ignored so this step cannot stop the activity from
                // being created.
                MiuiCompat.defaultHelper.applyToWindow(miuiWindow);
            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // 未注册时注册事件订阅
        EventBus dispatcher = EventBus.getDefault();
        boolean registered;
        // Registering the same subscriber twice makes EventBus throw, hence this check first.
        // register also throws for a class with no @Subscribe methods, and the empty catch lets
        // such subclasses start anyway.
        synchronized(dispatcher)
        {
            registered = dispatcher.isRegistered(this);
        }
        if(!registered)
        {
            try
            {
                EventBus.getDefault().register(this);
            } catch(Exception e)
            {
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // A null token removes every pending callback and message, so none of them runs after the
        // activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null);

        // 取消事件订阅
        EventBus dispatcher = EventBus.getDefault();
        dispatcher.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
