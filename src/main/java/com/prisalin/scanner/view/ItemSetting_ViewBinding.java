package com.prisalin.scanner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.prisalin.scanner.R;

import binding.ViewFinder;

/**
 * Binds ItemSetting's views; only ivIcon is optional.
 */
public class ItemSetting_ViewBinding implements Unbinder {
  public ItemSetting_ViewBinding(ItemSetting target, View source) {
    // May stay null; ItemSetting never reads it.
    target.ivIcon = ViewFinder.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);

    View view;
    // The remaining three are required and are cast to their field types.
    view = ViewFinder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ViewFinder.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);

    view = ViewFinder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = ViewFinder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);

    view = ViewFinder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = ViewFinder.castView(view, R.id.switch_btn, "field 'switchBtn'", SwitchCompat.class);
  }
}
