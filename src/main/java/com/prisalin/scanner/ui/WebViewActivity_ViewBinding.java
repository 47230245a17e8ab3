package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.prisalin.scanner.R;
import com.prisalin.scanner.view.TitleBar;

import binding.ViewFinder;

/**
 * Binds WebViewActivity's views: tikActionBar is optional and content is required.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    // Optional, so it may stay null; readers of tikActionBar check for null.
    target.tikActionBar = ViewFinder.findOptionalViewAsType(source, R.id.tik_action_bar, "field 'tikActionBar'", TitleBar.class);

    View view;
    view = ViewFinder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = ViewFinder.castView(view, R.id.content, "field 'content'", LinearLayout.class);
  }
}
