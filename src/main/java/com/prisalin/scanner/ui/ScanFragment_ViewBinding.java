/*
 * Binds ScanFragment's views by resource ID and attaches a ScanFragmentClickListener with its own
 * index to each of the four clickable views. Butter Knife's findRequiredView throws when the
 * layout lacks a view, and castView throws when the type differs, so the layout and the fields
 * must stay in step.
 */
package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.prisalin.scanner.view.ScanWechatView;

import listener.ScanFragmentClickListener;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ScanFragment_ViewBinding implements Unbinder {
  /**
   * previewView, mScanView, llScanBottom and tvScanTips are bound without listeners.
   */
  public ScanFragment_ViewBinding(ScanFragment scanFragment, View view) {
    scanFragment.previewView = Utils.findRequiredViewAsType(view, 2131296631, "field 'previewView'", PreviewView.class);
    View view2 = Utils.findRequiredView(view, 2131296796, "field 'mScanView'");
    scanFragment.mScanView = Utils.castView(view2, 2131296796, "field 'mScanView'", ScanWechatView.class);
    View view3 = Utils.findRequiredView(view, 2131296461, "field 'flMyQrcode' and method 'onFlMyQrcodeClicked'");
    scanFragment.flMyQrcode = Utils.castView(view3, 2131296461, "field 'flMyQrcode'", FrameLayout.class);
    view3.setOnClickListener(new ScanFragmentClickListener(scanFragment, 0));
    View view4 = Utils.findRequiredView(view, 2131296770, "field 'tvFlash' and method 'onTvFlashClicked'");
    scanFragment.tvFlash = Utils.castView(view4, 2131296770, "field 'tvFlash'", TextView.class);
    view4.setOnClickListener(new ScanFragmentClickListener(scanFragment, 1));
    View view5 = Utils.findRequiredView(view, 2131296462, "field 'flPhotoSelect' and method 'onFlPhotoSelectClicked'");
    scanFragment.flPhotoSelect = Utils.castView(view5, 2131296462, "field 'flPhotoSelect'", FrameLayout.class);
    view5.setOnClickListener(new ScanFragmentClickListener(scanFragment, 2));
    scanFragment.llScanBottom = Utils.castView(Utils.findRequiredView(view, 2131296531, "field 'llScanBottom'"), 2131296531, "field 'llScanBottom'", LinearLayout.class);
    View view6 = Utils.findRequiredView(view, 2131296514, "field 'ivSetting' and method 'onSettingClicked'");
    scanFragment.ivSetting = Utils.castView(view6, 2131296514, "field 'ivSetting'", ImageView.class);
    view6.setOnClickListener(new ScanFragmentClickListener(scanFragment, 3));
    scanFragment.tvScanTips = Utils.castView(Utils.findRequiredView(view, 2131296782, "field 'tvScanTips'"), 2131296782, "field 'tvScanTips'", TextView.class);
  }

  /**
   * Unbinding clears no fields and leaves the listeners attached.
   */
  @Override
  public void unbind() {
  }
}
