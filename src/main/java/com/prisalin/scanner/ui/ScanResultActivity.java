/*
 * Shows the string passed in the KEY_RESULT_PARAM extra in a single text view; a missing extra
 * gives null, which TextView shows as empty text.
 */
package com.prisalin.scanner.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisalin.scanner.ui.base.BaseActivity;

public class ScanResultActivity extends BaseActivity {

    @BindView(2131296776)
    TextView tvResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492912);
        ButterKnife.bind(this);
        String result = getIntent().getStringExtra("KEY_RESULT_PARAM");
        tvResult.setText(result);
    }

}
