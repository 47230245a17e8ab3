/*
 * Base Application that sets up process-wide state in onCreate. It stores static handles to itself
 * and its context and names the preferences file per process. It installs a crash handler that
 * keeps the previous default handler, dispatches activity lifecycle callbacks, and picks log and
 * cache directories that differ between the main process and other processes. unbindService is
 * final and logs exceptions instead of throwing them.
 */
package com.tordevio.core;

import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.tordevio.core.log.LogUtils;

import crash.CrashHandler;

import appinfo.AppHelper;

import java.io.File;

import prefs.PrefsConfig;

import utils.ContextUtils;

import app.lifecycle.ActivityLifecycleDispatcher;

import logging.LogConfig;

/**
 * Description: 应用全局Application
 */
public abstract class FobApp extends Application {

    public final String tag = this.getClass().getSimpleName();

    /**
     * Assigned in onCreate, so it and appContext stay null until the application has been created.
     */
    public static FobApp instance;

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // A process whose name differs from the package name is a secondary process and gets its
        // own preferences name, for example "share_app:push" for a process named "app:push".
        if (!ContextUtils.getProcessName(android.os.Process.myPid()).equals(instance.getPackageName())) {
            PrefsConfig.prefsName = "share_" + ContextUtils.getProcessName(android.os.Process.myPid());
        }
        initCrashHandler();
        registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(this, 1));

        // 日志目录初始化：主进程写入 /logs，其他进程写入 /logs/<进程名>
        String processName = AppHelper.processName = AppHelper.getCurrentProcessName();
        AppHelper.context = this;
        try {
            // The main process is one with a non-empty name equal to the package name and logs to
            // "/logs". Any other process logs to "/logs/<process name>" and records that name in
            // logProcessName.
            if (!TextUtils.isEmpty(processName) && AppHelper.context.getPackageName().equals(AppHelper.processName)) {
                LogConfig.logSubDir = "/logs";
            } else {
                LogConfig.logSubDir = "/logs/" + AppHelper.getCurrentProcessName();
                LogConfig.logProcessName = AppHelper.getCurrentProcessName();
            }
            // Falls back to external storage only when getFilesDir returns null.
            LogConfig.rootDir = AppHelper.context.getFilesDir() != null
                    ? AppHelper.context.getFilesDir().getAbsolutePath()
                    : Environment.getExternalStorageDirectory().getAbsolutePath();
            boolean isMainProcess = !TextUtils.isEmpty(AppHelper.processName)
                    && AppHelper.context.getPackageName().equals(AppHelper.processName);
            // The cache goes under files/xlog/ for the main process and files/xlog/<process name>
            // otherwise.
            String xlogDir = isMainProcess ? "xlog/" : "xlog/" + AppHelper.processName;
            LogConfig.cacheDir = AppHelper.context.getFilesDir() + File.separator + xlogDir;
            String rootDir = LogConfig.rootDir;
            new File(rootDir);
            LogConfig.rootDir = rootDir;
            LogConfig.logSubDir = LogConfig.logSubDir;
            // Logging is enabled before the next line so the path summary is actually written.
            LogUtils.setLogEnable(true);
            String logPath = LogConfig.rootDir + LogConfig.logSubDir;
            LogUtils.i("LogHelper", "log:" + logPath + ",cache:" + LogConfig.cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 程序全局异常处理
     */
    private void initCrashHandler() {
        CrashHandler crashHandler = new CrashHandler();
        // The current default handler is saved before replacing it, so CrashHandler keeps a
        // reference to it.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * 解绑服务
     */
    @Override
    public final void unbindService(ServiceConnection conn) {
        // Failures from the framework call, such as a connection that was never bound, are logged
        // rather than passed to the caller.
        try {
            super.unbindService(conn);
        } catch (Exception e) {

            LogUtils.e("unbindService but throw Exception => " + e);
        }
    }
}
