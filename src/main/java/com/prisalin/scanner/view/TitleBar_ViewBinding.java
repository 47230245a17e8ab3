/*
 * Wires a TitleBar to its inflated views: each required child is found by id in source, cast to
 * the field's type and stored on the target, and the back view also gets its click listener.
 */
package com.prisalin.scanner.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import listener.ClickListener;

import com.prisalin.scanner.R;

public class TitleBar_ViewBinding implements Unbinder {
  public TitleBar_ViewBinding(TitleBar target, View source) {
    // ButterKnife puts the quoted description in the exception it raises when the id is missing or
    // the view has another type.
    View view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // Set on the same view that is stored in mBack, so a later setOnLeftClickListener replaces
    // this listener.
    view.setOnClickListener(new ClickListener(this, target, 2));
    target.tvTiTle = Utils.castView(Utils.findRequiredView(source, R.id.tv_ti_tle, "field 'tvTiTle'"), R.id.tv_ti_tle, "field 'tvTiTle'", TextView.class);
    target.ivSubIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_sub_icon, "field 'ivSubIcon'"), R.id.iv_sub_icon, "field 'ivSubIcon'", ImageView.class);
    target.ivRight = Utils.castView(Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
