/*
 * A bottom sheet that shows one scan result. After ButterKnife binds its views, onCreate fills in
 * the result text and chooses the type icon, type label and open action from the ordinal of
 * result.getType(). setResult must be called before the popup is created, because a null result
 * shows only a fixed message and skips both the rating listener and the open action. Copy and
 * share pass the same result to ScanResultHandler. The binding class connects those two clicks
 * through PopupTextAction, while the open button gets a ResultActionClickListener carrying an
 * action number.
 */
package com.prisalin.scanner.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.R;
import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.xpopup.core.BottomPopupView;

import app.qrresult.ScanResultHandler;
import app.result.RatingChangeListener;
import app.result.ResultActionClickListener;

import util.DisplayUtils;

public class ResultBottomPopup extends BottomPopupView
{
    public final static int DEFAULT_TYPE = 0;
    @BindView(R.id.iv_result_type)
    ImageView ivResultType;
    @BindView(R.id.tv_result_type)
    TextView tvResultType;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;

    /**
     * Set through setResult and read by onCreate and by the copy and share handlers.
     */
    public BaseResult result;

    public ResultBottomPopup(Context context)
    {
        super(context);
    }

    @Override
    public int getImplLayoutId()
    {
        return 2131492934;
    }

    @Override
    public int getMaxHeight()
    {
        // Limits the sheet to 80% of the screen height. For example, a 2000 px screen gives 1600
        // px, and the int cast drops any fraction.
        return (int) (DisplayUtils.getScreenHeight(getContext()) * .8f);
    }

    @Override
    public final void onCreate()
    {
        // Binding must come first, because every view field used below is null until it runs.
        ButterKnife.bind(this, this);

        // With no result, the method returns before attaching the rating listener or any tvOpen
        // action.
        if(result == null)
        {
            tvResult.setText(2131755122);
            return;
        }

        mRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        tvResult.setText(result.getDisplayResult());

        // The switch uses the enum's ordinal, so reordering the enum constants changes which
        // branch a type takes. Ordinals 4 and 8 and any above 9 fall to default. Each branch pairs
        // an open label and icon with an action number: for example, ordinal 0 uses action 1 and
        // ordinal 9 uses action 0. Ordinal 2 and default share the open label and icon but pass
        // actions 7 and 8. Ordinals 1 and 7 share the open label.
        switch(result.getType().ordinal())
        {
            case 0:
                ivResultType.setImageResource(2131230890);
                tvResultType.setText(2131755090);
                tvOpen.setText(2131755140);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230827, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 1));
                break;
            case 1:
                ivResultType.setImageResource(2131230892);
                tvResultType.setText(2131755119);
                tvOpen.setText(2131755222);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230829, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 2));
                break;
            case 2:
                ivResultType.setImageResource(2131230889);
                tvResultType.setText(2131755210);
                tvOpen.setText(2131755220);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230831, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 7));
                break;
            case 3:
                ivResultType.setImageResource(2131230896);
                tvResultType.setText(2131755233);
                tvOpen.setText(2131755232);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230835, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 6));
                break;
            case 5:
                ivResultType.setImageResource(2131230891);
                tvResultType.setText(2131755143);
                tvOpen.setText(2131755196);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230830, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 3));
                break;
            case 6:
                ivResultType.setImageResource(2131230893);
                tvResultType.setText(2131755206);
                tvOpen.setText(2131755064);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230826, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 5));
                break;
            case 7:
                ivResultType.setImageResource(2131230894);
                tvResultType.setText(2131755225);
                tvOpen.setText(2131755222);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230834, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 4));
                break;
            case 9:
                ivResultType.setImageResource(2131230897);
                tvResultType.setText(2131755238);
                tvOpen.setText(2131755089);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230855, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 0));
                break;

            default:
                ivResultType.setImageResource(2131230895);
                tvResultType.setText(2131755227);
                tvOpen.setText(2131755220);
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 2131230831, 0, 0);
                tvOpen.setOnClickListener(new ResultActionClickListener(this, 8));
                break;
        }
    }

    /**
     * The binding class attaches this to tv_copy through PopupTextAction with index 0.
     */
    @OnClick
    public void onTvCopyClicked()
    {
        ScanResultHandler.getInstance().copyToClipboard(getContext(), result);
    }

    /**
     * The binding class attaches this to tv_share through PopupTextAction with index 1.
     */
    @OnClick
    public void onTvShareClicked()
    {
        ScanResultHandler.getInstance().shareText(getContext(), result);
    }

    /**
     * Must be called before the popup is created, since onCreate reads the field only once.
     */
    public void setResult(BaseResult result)
    {
        this.result = result;
    }

}
