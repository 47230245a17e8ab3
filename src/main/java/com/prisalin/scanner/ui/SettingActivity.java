package com.prisalin.scanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.k2_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.scanner.view.ItemSetting;
import com.prisalin.scanner.view.TitleBar;
import com.tordevio.core.log.LogUtils;
import com.tencent.mmkv.MMKV;

import listener.SettingCheckListener;

import app.qrresult.ScanResultHandler;

import settings.RateManager;
import settings.SettingsStore;

import share.ContextUtils;

/**
 * Settings screen for KEY_OPEN_SOUND (default true), KEY_OPEN_VIBRATE and KEY_OPEN_WEBSITE (both
 * default false). These defaults must match ScanFragment.
 */
public class SettingActivity extends BaseActivity {

    @BindView
    TitleBar title;
    @BindView
    ItemSetting settingSound;
    @BindView
    ItemSetting settingVibrate;
    @BindView
    ItemSetting settingAutoOpen;
    @BindView
    ItemSetting settingContact;
    @BindView
    ItemSetting settingPrivate;
    @BindView
    ItemSetting settingRate;
    @BindView
    ItemSetting settingRecommend;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        ButterKnife.b(this);
        SettingsStore.getInstance();
        // The initial state is set before the change listener is attached.
        settingSound.setCheck(MMKV.c().a("KEY_OPEN_SOUND", true));
        settingSound.setOnCheckChangeListener(new SettingCheckListener(0));
        SettingsStore.getInstance();
        settingVibrate.setCheck(MMKV.c().a("KEY_OPEN_VIBRATE", false));
        settingVibrate.setOnCheckChangeListener(new SettingCheckListener(1));
        SettingsStore.getInstance();
        settingAutoOpen.setCheck(MMKV.c().a("KEY_OPEN_WEBSITE", false));
        settingAutoOpen.setOnCheckChangeListener(new SettingCheckListener(2));
    }

    @OnClick
    public void onSettingSoundClicked() {
        SettingsStore.getInstance();
        settingSound.setCheck(!MMKV.c().a("KEY_OPEN_SOUND", true));
    }

    @OnClick
    public void onSettingVibrateClicked() {
        SettingsStore.getInstance();
        settingVibrate.setCheck(!MMKV.c().a("KEY_OPEN_VIBRATE", false));
    }

    @OnClick
    public void onSettingAutoOpenClicked() {
        SettingsStore.getInstance();
        settingAutoOpen.setCheck(!MMKV.c().a("KEY_OPEN_WEBSITE", false));
    }

    @OnClick
    public void onSettingContactClicked() {
        ScanResultHandler.getInstance().composeFeedbackEmail(this);
    }

    @OnClick
    public void onSettingPrivateClicked() {
        // The empty check only matters if this URL ever comes from elsewhere; with the constant it
        // always passes.
        String privateUrl = "https://privacy.example/policy";
        if (TextUtils.isEmpty(privateUrl)) {
            LogUtils.w("WebViewActivity", "startWebActivity but url is null");
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", privateUrl);
        startActivity(intent);
    }

    @OnClick
    public void onSettingRateClicked() {
        RateManager.getInstance().rateApp(this);
    }

    @OnClick
    public void onSettingRecommendClicked() {
        ScanResultHandler.getInstance();
        String shareText = ContextUtils.getShareText();
        // share the recommendation text through a chooser
        k2_2 shareBuilder = new k2_2(this, 1);
        ((Intent) shareBuilder.b).setType("text/*");
        ((Intent) shareBuilder.b).putExtra("android.intent.extra.TEXT", (CharSequence) shareText);
        // The chooser title comes from a string resource and is set before the chooser is
        // launched.
        shareBuilder.c = ((Context) shareBuilder.a).getText(2131755055);
        shareBuilder.d();
    }

    public static final int DEFAULT_RESULT_CODE;

    static {
        DEFAULT_RESULT_CODE = 0;
    }

}
