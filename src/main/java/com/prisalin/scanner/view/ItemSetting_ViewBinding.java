/*
 * Fills ItemSetting's fields from source. The icon is optional and may stay null. The name, the
 * more arrow and the switch must exist with the stated types, or the lookups fail during binding.
 * unbind leaves the fields set.
 */
package com.prisalin.scanner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.prisalin.scanner.R;

import butterknife.internal.Utils;

public class ItemSetting_ViewBinding implements Unbinder {
  public ItemSetting_ViewBinding(ItemSetting target, View source) {
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
  }
}
