/*
 * Shows the details of one stored scan result passed in the starting intent. onCreate inflates the
 * layout, lets ButterKnife fill the view fields, reads the serialized result and parses its text
 * again through ZXing. It then sets the icon, type label and open action according to the result
 * type. Clicks on the title's right button, copy and open go to DetailClickListener instances that
 * hold this activity and a numeric action code.
 */
package com.prisalin.scanner.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.R;
import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.scanner.view.TitleBar;
import com.tordevio.core.log.LogUtils;

import com.google.zxing.client.result.ResultParser;

import listener.DetailClickListener;

public class CodeDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar title;

    @BindView(2131296511)
    ImageView ivResultType;

    @BindView(2131296779)
    TextView tvResultType;

    @BindView(2131296776)
    TextView tvResult;

    @BindView(2131296785)
    TextView tvTips;

    @BindView(2131296773)
    TextView tvOpen;

    @BindView(2131296768)
    TextView tvCopy;

    /**
     * Stays null when the intent extra is missing; otherwise, after onCreate, it holds the
     * re-parsed copy rather than the object read from the intent.
     */
    public BaseResult result;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492908);
        // Must follow setContentView: ButterKnife runs CodeDetailActivity_ViewBinding, which looks
        // up every bound view in the inflated layout and throws if one is absent.
        ButterKnife.bind(this);

        result = (BaseResult) getIntent().getSerializableExtra("key_result_code");

        // With no result the screen only shows a fixed message, and returning here leaves the
        // title button, copy and open views without the listeners set below.
        if (result == null) {
            LogUtils.w("mResult is null");
            tvResult.setText(2131755122);
            return;
        }

        /**
         * 重新解析处理一遍
         */
        result = BaseResult.reParse(ResultParser.parseResult(new Result(
                result.getText(), null, null, result.getBarcodeFormat()
        )), "");

        // The rebuilt ZXing Result carries only the stored text and barcode format, with no raw
        // bytes or result points, so the type used below comes from what ResultParser finds in the
        // text alone.
        tvResult.setText(result.getDisplayResult());

        // Codes 0 and 1 fix the title and copy actions; the open button's code is picked per type
        // in the switch.
        title.setRightClickListener(new DetailClickListener(this, 0));

        tvCopy.setOnClickListener(new DetailClickListener(this, 1));

        // 按结果类型设置图标、类型文案和打开操作
        switch (result.getType().ordinal()) {
            // Branches key on the enum's ordinal, not its constants, so reordering the enum
            // changes the mapping; ordinals 4 and 8, and any above 9, take the default branch.
            case 0:
                ivResultType.setImageResource(2131230890);
                tvResultType.setText(2131755090);
                tvOpen.setText(2131755140);
                tvOpen.setOnClickListener(new DetailClickListener(this, 3));
                break;
            case 1:
                ivResultType.setImageResource(2131230892);
                tvResultType.setText(2131755119);
                tvOpen.setText(2131755222);
                tvOpen.setOnClickListener(new DetailClickListener(this, 4));
                break;
            case 2:
                ivResultType.setImageResource(2131230889);
                tvResultType.setText(2131755210);
                tvOpen.setText(2131755220);
                tvOpen.setOnClickListener(new DetailClickListener(this, 9));
                break;
            case 3:
                ivResultType.setImageResource(2131230896);
                tvResultType.setText(2131755233);
                tvOpen.setText(2131755232);
                tvOpen.setOnClickListener(new DetailClickListener(this, 8));
                break;
            case 5:
                ivResultType.setImageResource(2131230891);
                tvResultType.setText(2131755143);
                tvOpen.setText(2131755196);
                tvOpen.setOnClickListener(new DetailClickListener(this, 5));
                break;
            case 6:
                ivResultType.setImageResource(2131230893);
                tvResultType.setText(2131755206);
                tvOpen.setText(2131755064);
                tvOpen.setOnClickListener(new DetailClickListener(this, 7));
                break;
            case 7:
                ivResultType.setImageResource(2131230894);
                tvResultType.setText(2131755225);
                tvOpen.setText(2131755222);
                tvOpen.setOnClickListener(new DetailClickListener(this, 6));
                break;
            case 9:
                ivResultType.setImageResource(2131230897);
                tvResultType.setText(2131755238);
                tvOpen.setText(2131755089);
                tvOpen.setOnClickListener(new DetailClickListener(this, 2));
                break;

            // Reuses the open label of ordinal 2 but with its own action code, 10.
            default:
                ivResultType.setImageResource(2131230895);
                tvResultType.setText(2131755227);
                tvOpen.setText(2131755220);
                tvOpen.setOnClickListener(new DetailClickListener(this, 10));
        }
    }
}
