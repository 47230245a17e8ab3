package com.prisalin.barlib;

/**
 * The barlib module's raw resources, pinned in res/values/public.xml.
 */
public final class R$raw {
    public static final int zxl_beep = 0x7f0f0000;
}
