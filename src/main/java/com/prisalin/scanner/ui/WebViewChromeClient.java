/*
 * Chrome client for WebViewActivity. Page titles go to the activity's title bar when one was
 * bound. File-chooser requests open a system picker for images, and the activity's
 * onActivityResult sends the result back through filePathCallback.
 */
package com.prisalin.scanner.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.prisalin.scanner.view.TitleBar;
import com.just.agentweb.WebChromeClient;

public final class WebViewChromeClient extends WebChromeClient
{
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        TitleBar tikActionBar = activity.tikActionBar;
        if(tikActionBar != null)
        {
            tikActionBar.setTitle(title);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
    {
        // Stored before the picker starts so onActivityResult can answer it; returning true tells
        // the WebView this client has taken the request.
        activity.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_SELECT_FILE);
        return true;
    }

    /**
     * Request code that onActivityResult compares against to send the picker result to the stored
     * callback.
     */
    public static final int REQUEST_SELECT_FILE = 36865;
}
