/*
 * Binds GenerateActivity's four views and wires its two buttons to click listeners; any missing or
 * mistyped view throws an error naming the quoted field.
 */
package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GenerateActivity_ViewBinding implements Unbinder {

    public GenerateActivity_ViewBinding(final GenerateActivity generateActivity, View root) {
        generateActivity.etQrcode = Utils.findRequiredViewAsType(root, 2131296443, "field 'etQrcode'", EditText.class);

        generateActivity.ivQrCode = Utils.castView(Utils.findRequiredView(root, 2131296510, "field 'ivQrCode'"), 2131296510, "field 'ivQrCode'", ImageView.class);

        // One found view serves as both the field value and the click target; the description
        // naming the method only shows up in the error when the view is absent.
        View source = Utils.findRequiredView(root, 2131296780, "field 'tvSave' and method 'onTvSaveClicked'");
        generateActivity.tvSave = Utils.castView(source, 2131296780, "field 'tvSave'", TextView.class);
        // The listener gets this binding, the activity and a code: 0 for the save view, 1 for
        // generate.
        source.setOnClickListener(new listener.GenerateClickListener(this, generateActivity, 0));

        source = Utils.findRequiredView(root, 2131296771, "field 'tvGenerate' and method 'onTvGenerateClicked'");
        generateActivity.tvGenerate = Utils.castView(source, 2131296771, "field 'tvGenerate'", TextView.class);
        source.setOnClickListener(new listener.GenerateClickListener(this, generateActivity, 1));
    }

  @Override
  public void unbind() {
  }
}
