package com.prisalin.xpopup;

/**
 * The xpopup module's colours, pinned in res/values/public.xml; written by hand because its
 * R$drawable stands beside it.
 */
public final class R {
    public static final class color {
        public static final int _xpopup_list_dark_divider = 0x7f06002a;
        public static final int _xpopup_list_divider = 0x7f06002b;
    }
}
