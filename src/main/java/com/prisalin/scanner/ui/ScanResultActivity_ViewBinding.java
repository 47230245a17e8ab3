package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.TextView;

import binding.ViewUtils;

import butterknife.Unbinder;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * The layout must contain this id for the result text view.
   */
  public ScanResultActivity_ViewBinding(ScanResultActivity scanResultActivity, View view) {
    scanResultActivity.tvResult = ViewUtils.findRequiredViewAsType(view, 2131296776, "field 'tvResult'", TextView.class);
  }
}
