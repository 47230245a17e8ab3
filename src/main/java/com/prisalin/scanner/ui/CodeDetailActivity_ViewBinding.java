/*
 * Binds CodeDetailActivity's seven view fields to views found under the given root;
 * ButterKnife.bind(this) in that activity runs it. Each lookup is required, so a missing view or a
 * wrong type throws an error naming the quoted field.
 */
package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import com.prisalin.scanner.view.TitleBar;

import butterknife.internal.Utils;

public class CodeDetailActivity_ViewBinding implements Unbinder {

    public CodeDetailActivity_ViewBinding(final CodeDetailActivity target, View source) {
        // The title is found and cast in one call; the rest find first and then cast, passing the
        // ID again so a type mismatch can name it.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.ivResultType = Utils.castView(Utils.findRequiredView(source, 2131296511, "field 'ivResultType'"), 2131296511, "field 'ivResultType'", ImageView.class);
        target.tvResultType = Utils.castView(Utils.findRequiredView(source, 2131296779, "field 'tvResultType'"), 2131296779, "field 'tvResultType'", TextView.class);
        target.tvResult = Utils.castView(Utils.findRequiredView(source, 2131296776, "field 'tvResult'"), 2131296776, "field 'tvResult'", TextView.class);
        target.tvTips = Utils.castView(Utils.findRequiredView(source, 2131296785, "field 'tvTips'"), 2131296785, "field 'tvTips'", TextView.class);
        target.tvOpen = Utils.castView(Utils.findRequiredView(source, 2131296773, "field 'tvOpen'"), 2131296773, "field 'tvOpen'", TextView.class);
        // No click listeners are attached here; CodeDetailActivity sets them itself in onCreate.
        target.tvCopy = Utils.castView(Utils.findRequiredView(source, 2131296768, "field 'tvCopy'"), 2131296768, "field 'tvCopy'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
