/*
 * Stand-in for the WeChat QR code detector loader (its native library is built for Android
 * devices only): it records that the app asked for it.
 */
package com.king.wechat.qrcode;

import android.content.Context;

public final class WeChatQRCodeDetector {
    public static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
