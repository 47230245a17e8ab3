/*
 * Binds ScanResultActivity's tvResult by resource ID and type, throwing if the layout lacks that
 * view; unbind clears nothing.
 */
package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ScanResultActivity_ViewBinding implements Unbinder {
  public ScanResultActivity_ViewBinding(ScanResultActivity scanResultActivity, View view) {
    scanResultActivity.tvResult = Utils.findRequiredViewAsType(view, 2131296776, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
