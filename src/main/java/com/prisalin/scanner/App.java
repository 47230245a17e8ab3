/*
 * Sets up the app: a static initializer turns DebugFlags off when the class loads, and onCreate
 * runs the superclass setup, registers an activity lifecycle dispatcher, stores the screen's pixel
 * size in QrCodeUtils statics, then hands StartTask to ThreadUtils.
 */
package com.prisalin.scanner;

import android.util.DisplayMetrics;

import com.tordevio.core.FobApp;

import debug.DebugFlags;

import task.StartTask;
import thread.ThreadUtils;

import app.lifecycle.ActivityLifecycleDispatcher;

import util.QrCodeUtils;

public class App extends FobApp {
    public static final int MODE_DEFAULT = 0;
    public int mode;

    static {
        DebugFlags.enabled = false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(this, 0));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        QrCodeUtils.screenWidth = metrics.widthPixels;
        QrCodeUtils.screenHeight = metrics.heightPixels;

        ThreadUtils.execute(new StartTask(this, 12));
    }
}
