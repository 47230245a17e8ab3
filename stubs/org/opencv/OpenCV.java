/*
 * Stand-in for the OpenCV loader (its native library is built for Android devices only): it
 * records that the app asked for it.
 */
package org.opencv;

import android.content.Context;

public final class OpenCV {
    public static volatile boolean initialized;

    public static void initAsync(Context context) {
        initialized = true;
    }
}
