/*
 * Connects ResultBottomPopup's fields to the views in source and wires two clicks. The type icon
 * is the only optional lookup; every other view must exist with the given type or binding fails.
 * tv_copy and tv_share get PopupTextAction listeners with indices 0 and 1, matching the
 * onTvCopyClicked and onTvShareClicked methods named in their lookup messages. tv_save is bound
 * but gets no listener here. unbind leaves all fields and listeners in place.
 */
package com.prisalin.scanner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisalin.scanner.R;

import butterknife.internal.Utils;

import app.result.PopupTextAction;

public class ResultBottomPopup_ViewBinding implements Unbinder {
  public ResultBottomPopup_ViewBinding(ResultBottomPopup target, View source) {
    target.ivResultType = Utils.findOptionalViewAsType(source, R.id.iv_result_type, "field 'ivResultType'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_result_type, "field 'tvResultType'");
    target.tvResultType = Utils.castView(view, R.id.tv_result_type, "field 'tvResultType'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = Utils.castView(view, R.id.tv_result, "field 'tvResult'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);

    // The message names both the field and the method, so a failed lookup reports which click
    // handler depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onTvCopyClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // The listener goes on the view found here, so it works only because the required lookup above
    // succeeded.
    view.setOnClickListener(new PopupTextAction(target, 0));

    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onTvShareClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view.setOnClickListener(new PopupTextAction(target, 1));

    view = Utils.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = Utils.castView(view, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
  }
}
