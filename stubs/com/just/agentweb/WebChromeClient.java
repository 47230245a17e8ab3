/*
 * Part of the AgentWeb stand-in (the library is not served here): the builder chain the app calls,
 * on a real android.webkit.WebView.
 */
package com.just.agentweb;

/**
 * The page clients: a platform WebChromeClient the app extends.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
