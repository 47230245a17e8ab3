package com.prisalin.scanner.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.scanner.ui.MainActivity;

import events.Subscription;
import events.TaskDispatcher;

import miui.MiuiCompat;

import java.util.List;
import java.util.logging.Level;

/**
 * Shared base: gives a transparent status bar and keeps each activity subscribed to the
 * TaskDispatcher between onCreate and onDestroy.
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

        // Lets content lay out under the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));

        // MainActivity skips this window style; a failure here is only printed.
        if(!(this instanceof MainActivity))
        {
            Window miuiWindow = getWindow();
            try
            {
                MiuiCompat.defaultHelper.applyWindowStyle(miuiWindow);
            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // 未注册时注册事件订阅
        TaskDispatcher dispatcher = TaskDispatcher.getDefault();
        boolean registered;
        // The check runs under the dispatcher lock, the same lock onDestroy holds while
        // unsubscribing. Exceptions from register are swallowed, so the activity can stay
        // unsubscribed.
        synchronized(dispatcher)
        {
            registered = dispatcher.typesBySubscriber.containsKey(this);
        }
        if(!registered)
        {
            try
            {
                TaskDispatcher.getDefault().register(this);
            } catch(Exception e)
            {
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Drops every pending post on mainHandler so none runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);

        // 取消事件订阅
        TaskDispatcher dispatcher = TaskDispatcher.getDefault();
        // Unsubscribes inline while holding the dispatcher lock.
        synchronized(dispatcher)
        {
            List subscribedTypes = (List) dispatcher.typesBySubscriber.get(this);
            if(subscribedTypes != null)
            {
                for(Class eventType : (List<Class>) subscribedTypes)
                {
                    List subscriptions = (List) dispatcher.subscriptionsByEventType.get(eventType);
                    if(subscriptions != null)
                    {
                        int size = subscriptions.size();
                        for(int i = 0; i < size; i++)
                        {
                            Subscription subscription = (Subscription) subscriptions.get(i);
                            if(subscription.subscriber == this)
                            {
                                subscription.active = false;
                                // After a removal, i and size step back so the element shifted
                                // into slot i is not skipped.
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                dispatcher.typesBySubscriber.remove(this);
            } else
            {
                // Reached when register never succeeded; only a warning is logged.
                dispatcher.logger.log(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
            }
        }
        // Runs last, after unsubscribing.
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
