/*
 * Looks up the activity's views in source and stores them in its fields. The title bar is optional
 * and may stay null, which is why WebViewChromeClient checks it. content must exist and be a
 * LinearLayout or binding fails. unbind does nothing, so the fields keep their views.
 */
package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.prisalin.scanner.R;
import com.prisalin.scanner.view.TitleBar;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    target.tikActionBar = Utils.findOptionalViewAsType(source, R.id.tik_action_bar, "field 'tikActionBar'", TitleBar.class);

    View view;
    view = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
