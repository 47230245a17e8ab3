/*
 * Settings screen with three switches for the sound, vibrate and auto-open-website flags kept in
 * the default MMKV store. It also has rows for a feedback email, a privacy page in
 * WebViewActivity, a store review and sharing. onCreate shows each flag with the same defaults the
 * scanner uses, and the click handlers set a switch to the inverse of the stored value, not of the
 * shown state.
 */
package com.prisalin.scanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ShareCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.R;
import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.scanner.view.ItemSetting;
import com.prisalin.scanner.view.TitleBar;
import com.tordevio.core.log.LogUtils;
import com.tencent.mmkv.MMKV;

import listener.SettingCheckListener;

import app.qrresult.ScanResultHandler;

import review.StoreReviewHelper;
import settings.SettingsStore;

import utils.ContextUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(2131296676)
    ItemSetting settingSound;
    @BindView(2131296677)
    ItemSetting settingVibrate;
    @BindView(2131296671)
    ItemSetting settingAutoOpen;
    @BindView(2131296672)
    ItemSetting settingContact;
    @BindView(2131296673)
    ItemSetting settingPrivate;
    @BindView(2131296674)
    ItemSetting settingRate;
    @BindView(2131296675)
    ItemSetting settingRecommend;

    /**
     * Each switch is checked before its SettingCheckListener is attached, so that first setCheck
     * cannot reach the listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        ButterKnife.bind(this);
        SettingsStore.getInstance();
        settingSound.setCheck(MMKV.defaultMMKV().decodeBool("KEY_OPEN_SOUND", true));
        settingSound.setOnCheckChangeListener(new SettingCheckListener(0));
        SettingsStore.getInstance();
        settingVibrate.setCheck(MMKV.defaultMMKV().decodeBool("KEY_OPEN_VIBRATE", false));
        settingVibrate.setOnCheckChangeListener(new SettingCheckListener(1));
        SettingsStore.getInstance();
        settingAutoOpen.setCheck(MMKV.defaultMMKV().decodeBool("KEY_OPEN_WEBSITE", false));
        settingAutoOpen.setOnCheckChangeListener(new SettingCheckListener(2));
    }

    @OnClick
    public void onSettingSoundClicked() {
        SettingsStore.getInstance();
        // Only the switch changes here; this method writes nothing back to MMKV.
        settingSound.setCheck(!MMKV.defaultMMKV().decodeBool("KEY_OPEN_SOUND", true));
    }

    @OnClick
    public void onSettingVibrateClicked() {
        SettingsStore.getInstance();
        settingVibrate.setCheck(!MMKV.defaultMMKV().decodeBool("KEY_OPEN_VIBRATE", false));
    }

    @OnClick
    public void onSettingAutoOpenClicked() {
        SettingsStore.getInstance();
        settingAutoOpen.setCheck(!MMKV.defaultMMKV().decodeBool("KEY_OPEN_WEBSITE", false));
    }

    @OnClick
    public void onSettingContactClicked() {
        ScanResultHandler.getInstance().composeFeedbackEmail(this);
    }

    @OnClick
    public void onSettingPrivateClicked() {
        String privateUrl = "https://privacy.example/policy";
        if (TextUtils.isEmpty(privateUrl)) {
            LogUtils.w("WebViewActivity", "startWebActivity but url is null");
            return;
        }
        // The page address reaches WebViewActivity through the web_url extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", privateUrl);
        startActivity(intent);
    }

    @OnClick
    public void onSettingRateClicked() {
        StoreReviewHelper.getInstance().openStoreReview(this);
    }

    @OnClick
    public void onSettingRecommendClicked() {
        ScanResultHandler.getInstance();
        String shareText = ContextUtils.getShareText();
        // share the recommendation text through a chooser
        ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(this);
        shareBuilder.setType("text/*");
        shareBuilder.setText(shareText);
        shareBuilder.setChooserTitle(2131755055);
        shareBuilder.startChooser();
    }

    public static final int DEFAULT_RESULT_CODE;

    static {
        DEFAULT_RESULT_CODE = 0;
    }

}
