/*
 * Part of the AgentWeb stand-in (the library is not served here): the builder chain the app calls,
 * on a real android.webkit.WebView.
 */
package com.just.agentweb;

public final class DefaultWebClient {
    /**
     * What to do when a page opens another app: go straight there, ask first, or refuse.
     */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
