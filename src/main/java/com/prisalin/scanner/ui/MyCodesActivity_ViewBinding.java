/*
 * Binds MyCodesActivity's six views and attaches click listeners to the scan and generate views;
 * any missing or mistyped view throws an error naming the quoted field.
 */
package com.prisalin.scanner.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;

import com.prisalin.scanner.view.TitleBar;

import butterknife.internal.Utils;

import listener.MyCodesClickListener;

public class MyCodesActivity_ViewBinding implements Unbinder {

    public MyCodesActivity_ViewBinding(final MyCodesActivity myCodesActivity, View root) {
        myCodesActivity.mTitleBar = Utils.findRequiredViewAsType(root, R.id.title, "field 'mTitleBar'", TitleBar.class);

        myCodesActivity.recyclerView = Utils.castView(Utils.findRequiredView(root, 2131296639, "field 'recyclerView'"), 2131296639, "field 'recyclerView'", RecyclerView.class);

        myCodesActivity.tvEmpty = Utils.castView(Utils.findRequiredView(root, 2131296769, "field 'tvEmpty'"), 2131296769, "field 'tvEmpty'", TextView.class);

        View source = Utils.findRequiredView(root, 2131296781, "field 'tvScan' and method 'onTvScanClicked'");
        myCodesActivity.tvScan = Utils.castView(source, 2131296781, "field 'tvScan'", TextView.class);
        // The listener holds the activity and a code, 0 for the scan view and 1 for generate;
        // source is reused for the second lookup.
        source.setOnClickListener(new MyCodesClickListener(myCodesActivity, 0));

        source = Utils.findRequiredView(root, 2131296771, "field 'tvGenerate' and method 'onTvGenerateClicked'");
        myCodesActivity.tvGenerate = Utils.castView(source, 2131296771, "field 'tvGenerate'", TextView.class);
        source.setOnClickListener(new MyCodesClickListener(myCodesActivity, 1));

        // Bound last, after both listeners, but every lookup still finishes before the constructor
        // returns.
        myCodesActivity.flEmpty = Utils.castView(Utils.findRequiredView(root, 2131296460, "field 'flEmpty'"), 2131296460, "field 'flEmpty'", RelativeLayout.class);
    }

  @Override
  public void unbind() {
  }
}
