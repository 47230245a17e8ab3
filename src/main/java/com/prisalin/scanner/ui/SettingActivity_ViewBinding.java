/*
 * Binds SettingActivity's title bar and seven ItemSetting rows by resource ID. A
 * SettingClickListener with its own index from 0 to 6 is attached to each row.
 */
package com.prisalin.scanner.ui;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.R;
import butterknife.Unbinder;

import com.prisalin.scanner.view.ItemSetting;
import com.prisalin.scanner.view.TitleBar;

import listener.SettingClickListener;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Each row is found, cast and given its listener in turn, so a missing or mistyped view throws
   * at that row and leaves the later rows unbound.
   */
  public SettingActivity_ViewBinding(SettingActivity settingActivity, View view) {
    settingActivity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TitleBar.class);
    View view2 = Utils.findRequiredView(view, 2131296676, "field 'settingSound' and method 'onSettingSoundClicked'");
    settingActivity.settingSound = Utils.castView(view2, 2131296676, "field 'settingSound'", ItemSetting.class);
    view2.setOnClickListener(new SettingClickListener(settingActivity, 0));
    View view3 = Utils.findRequiredView(view, 2131296677, "field 'settingVibrate' and method 'onSettingVibrateClicked'");
    settingActivity.settingVibrate = Utils.castView(view3, 2131296677, "field 'settingVibrate'", ItemSetting.class);
    view3.setOnClickListener(new SettingClickListener(settingActivity, 1));
    View view4 = Utils.findRequiredView(view, 2131296671, "field 'settingAutoOpen' and method 'onSettingAutoOpenClicked'");
    settingActivity.settingAutoOpen = Utils.castView(view4, 2131296671, "field 'settingAutoOpen'", ItemSetting.class);
    view4.setOnClickListener(new SettingClickListener(settingActivity, 2));
    View view5 = Utils.findRequiredView(view, 2131296672, "field 'settingContact' and method 'onSettingContactClicked'");
    settingActivity.settingContact = Utils.castView(view5, 2131296672, "field 'settingContact'", ItemSetting.class);
    view5.setOnClickListener(new SettingClickListener(settingActivity, 3));
    View view6 = Utils.findRequiredView(view, 2131296673, "field 'settingPrivate' and method 'onSettingPrivateClicked'");
    settingActivity.settingPrivate = Utils.castView(view6, 2131296673, "field 'settingPrivate'", ItemSetting.class);
    view6.setOnClickListener(new SettingClickListener(settingActivity, 4));
    View view7 = Utils.findRequiredView(view, 2131296674, "field 'settingRate' and method 'onSettingRateClicked'");
    settingActivity.settingRate = Utils.castView(view7, 2131296674, "field 'settingRate'", ItemSetting.class);
    view7.setOnClickListener(new SettingClickListener(settingActivity, 5));
    View view8 = Utils.findRequiredView(view, 2131296675, "field 'settingRecommend' and method 'onSettingRecommendClicked'");
    settingActivity.settingRecommend = Utils.castView(view8, 2131296675, "field 'settingRecommend'", ItemSetting.class);
    view8.setOnClickListener(new SettingClickListener(settingActivity, 6));
  }

  /**
   * Unbinding clears no fields and leaves all seven listeners attached.
   */
  @Override
  public void unbind() {
  }
}
