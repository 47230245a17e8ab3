/*
 * Part of the AgentWeb stand-in (the library is not served here): the builder chain the app calls,
 * on a real android.webkit.WebView.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
