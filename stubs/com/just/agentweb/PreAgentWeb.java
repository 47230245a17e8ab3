/*
 * Part of the AgentWeb stand-in (the library is not served here): the builder chain the app calls,
 * on a real android.webkit.WebView.
 */
package com.just.agentweb;

/**
 * A web view that is built and placed, ready to load its first page.
 */
public final class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.webView.loadUrl(url);
        return agentWeb;
    }
}
