/*
 * Hosts a web page in an AgentWeb view placed inside the content layout, loading the URL passed
 * under the "web_url" intent extra. Both web clients are built with this activity. When the page
 * asks for a file, WebViewChromeClient stores the page's callback in filePathCallback and opens a
 * picker; onActivityResult later passes the picked Uri back and clears the field. The pause,
 * resume, destroy and key overrides all go through agentWeb, so onCreate must have assigned it
 * before any of them runs.
 */
package com.prisalin.scanner.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisalin.scanner.R;
import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.scanner.view.TitleBar;
import com.tordevio.core.log.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PreAgentWeb;

import web.ActivityWebViewClient;

public class WebViewActivity extends BaseActivity {

    /**
     * Equals the code a cancelled picker returns (0, the same value as Activity.RESULT_CANCELED),
     * so a dismissed chooser is reported to the page as no selection.
     */
    public static final int RESULT_NONE = 0;

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.tik_action_bar)
    TitleBar tikActionBar;
    /**
     * Set by WebViewChromeClient.onShowFileChooser and set back to null after it is answered
     * below, so a pending request gets only one reply here.
     */
    public ValueCallback filePathCallback;
    public AgentWeb agentWeb;

    public final WebViewChromeClient chromeClient = new WebViewChromeClient(this);
    public final ActivityWebViewClient webViewClient = new ActivityWebViewClient(this);

    public String url;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode===", requestCode + "====");
        // Stays null when the returned intent has no data, so the callback then gets an array
        // holding one null element rather than null itself.
        Uri result = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == WebViewChromeClient.REQUEST_SELECT_FILE) {
                if (filePathCallback != null) {
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    filePathCallback.onReceiveValue(new Uri[]{result});
                    // Cleared so a later activity result cannot answer a request that has already
                    // been answered.
                    filePathCallback = null;
                }
            }
        } else if (resultCode == RESULT_NONE) {
            if (filePathCallback != null) {
                // Passing null tells the WebView the chooser closed without a file.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("web_url");

        // An invalid url is only logged; the load below still runs with the same value.
        if (url == null || url.isEmpty() || !url.startsWith("http")) {
            LogUtils.e("WebViewActivity", "url invalidate = " + url);
        }

        getIntent().getBooleanExtra("show_right", false);

        // The view goes in as child index 1 of content and fills it, with the two client fields
        // attached. ready() must come before go(url), which starts loading and returns the
        // AgentWeb that the lifecycle methods use.
        PreAgentWeb builder = AgentWeb.with(this)
                .setAgentWebParent(content, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient).setWebChromeClient(chromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready();

        agentWeb = builder.go(url);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb consumes the key, the activity's own handling is skipped; otherwise the key
        // falls through to the superclass.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
