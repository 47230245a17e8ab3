/*
 * A settings row that inflates its own layout into itself, binds its children, and reads four
 * ItemSetting styleable values by index: a label, a start icon, whether to show the more arrow,
 * and the starting switch state. The row shows either the arrow or the switch, never both. Callers
 * then drive the switch through setCheck and setOnCheckChangeListener.
 */
package com.prisalin.scanner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisalin.scanner.R;

public class ItemSetting extends FrameLayout
{

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.switch_btn)
    SwitchCompat switchBtn;

    public ItemSetting(Context context)
    {
        this(context, null);
    }

    public ItemSetting(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ItemSetting(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Inflation has to come before bind, because binding looks up the children this adds.
        LayoutInflater.from(context).inflate(2131493004, this);
        ButterKnife.bind(this, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemSetting);
        // The indices are positions within R.styleable.ItemSetting. A missing label leaves null
        // text, and a missing icon gives 0, which draws no start drawable.
        String label = typedArray.getString(3);
        int icon = typedArray.getResourceId(2, 0);
        boolean isShowMore = typedArray.getBoolean(0, false);
        boolean isChecked = typedArray.getBoolean(1, false);
        typedArray.recycle();

        tvName.setText(label);
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        // For example, a true show-more value hides the switch and shows the arrow, so the row
        // acts as a link instead of a toggle.
        if(isShowMore)
        {
            switchBtn.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
        } else
        {
            switchBtn.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.GONE);
        }
        // The checked state is applied even when the switch is hidden.
        switchBtn.setChecked(isChecked);
    }

    public void setCheck(boolean canUseFlash)
    {
        switchBtn.setChecked(canUseFlash);
    }

    /**
     * The listener is set on the switch itself, so setCheck calls that change the state also
     * trigger it.
     */
    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        switchBtn.setOnCheckedChangeListener(listener);
    }
}
