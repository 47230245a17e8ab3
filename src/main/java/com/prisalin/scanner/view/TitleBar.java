/*
 * Inflates its child layout into itself, binds the child views to fields, then styles them from
 * XML attributes: title text and colour, the back icon, and two icons that are shown only when
 * their flags are set. Pressing back finishes the hosting activity unless a setter replaces that
 * listener.
 */
package com.prisalin.scanner.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.R;

public class TitleBar extends FrameLayout {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_ti_tle)
    TextView tvTiTle;
    @BindView(R.id.iv_sub_icon)
    ImageView ivSubIcon;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.content)
    FrameLayout content;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // title bar layout
        LayoutInflater.from(context).inflate(2131492937, this);
        // Binding must follow inflation, since the bound ids only exist once the layout is
        // attached to this view, and every later field access relies on it.
        ButterKnife.bind(this, this);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarTitle);

        String titleStr = typeArray.getString(5);
        int titleStrSize = typeArray.getColor(6, getResources().getColor(2131099689));
        int mLeftDrawable = typeArray.getResourceId(2, 2131230925);
        int mSubLeftDrawable = typeArray.getResourceId(3, 2131230927);
        int mRightDrawable = typeArray.getResourceId(4, 2131230924);
        boolean isShowCommunity = typeArray.getBoolean(0, false);
        boolean isShowCenter = typeArray.getBoolean(1, false);
        // All reads happen before recycling, because the TypedArray must not be used after it is
        // returned.
        typeArray.recycle();

        //标题
        tvTiTle.setText(titleStr);
        tvTiTle.setTextColor(titleStrSize);
        //返回
        mBack.setImageResource(mLeftDrawable);
        // When a flag is false, the icon's image and visibility stay as the inflated layout set
        // them.
        if (isShowCommunity) {
            ivRight.setImageResource(mRightDrawable);
            ivRight.setVisibility(VISIBLE);
        }
        if (isShowCenter) {
            ivSubIcon.setImageResource(mSubLeftDrawable);
            ivSubIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Casts the view's context to Activity, so the bar must be created with an activity context or
     * this click throws ClassCastException.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        ((Activity) getContext()).finish();
    }

    /**
     * 点击左边返回
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        // A view holds a single click listener, so this replaces the default finish-on-back
        // behaviour rather than adding to it.
        mBack.setOnClickListener(listener);
    }

    /**
     * 点击右边
     */
    public void setRightClickListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /**
     * top sub icon
     */
    public void setSubIconClickListener(OnClickListener listener) {
        ivSubIcon.setOnClickListener(listener);
    }

    public void setSubLeftIconVisable(int visable) {
        ivSubIcon.setVisibility(visable);
    }

    public void setTitle(String title) {
        tvTiTle.setText(title);
    }


}
