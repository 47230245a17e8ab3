/*
 * Covers the settings screen and the web page it opens. The first test starts the scanner with
 * camera permission, opens settings from the gear icon and flips the sound and auto-open switches.
 * It checks the stored MMKV values and that the scanner already running follows the sound change
 * at once. The second checks the intent that each of the contact, recommend, rate and privacy rows
 * starts. The third loads the policy URL in WebViewActivity, then checks the title, a file-chooser
 * round trip, back-key handling and that destroy detaches the web view.
 */
package com.prisalin.scanner.ui;

import static com.prisalin.scanner.TestSupport.findText;
import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.prisalin.scanner.TestSupport;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings, and the web page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
    }

    @Test
    public void switchesAreStoredAndTheRunningScannerFollows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.scanFragment.cameraController != null);
        // Sound is on before any setting is changed.
        assertTrue(main.scanFragment.cameraController.beepManager.playBeep);
        main.scanFragment.ivSetting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records the intent started by the gear icon, so the settings screen is
        // built here on its own.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((android.widget.CompoundButton) settings.settingSound.findViewById(com.prisalin.scanner.R.id.switch_btn)).isChecked());
        ShadowLooper.idleMainLooper();
        settings.settingSound.performClick();
        // The default passed to decodeBool is true, so reading false proves that false was
        // written.
        assertFalse(MMKV.defaultMMKV().decodeBool("KEY_OPEN_SOUND", true));
        // The scanner's beep manager is updated at once, without restarting the scan screen.
        assertFalse(main.scanFragment.cameraController.beepManager.playBeep);
        ShadowLooper.idleMainLooper();
        settings.settingAutoOpen.performClick();
        // The default passed here is false, so reading true proves that the switch wrote true.
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_OPEN_WEBSITE", false));
        assertNotNull(findText(settings.getWindow().getDecorView(), "Vibrate"));
    }

    @Test
    public void theOtherRowsMailShareRateAndOpenThePolicy() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Makes an app for ACTION_SENDTO with the mailto scheme available before the contact row
        // is clicked.
        TestSupport.installAppFor(settings, Intent.ACTION_SENDTO, "mailto");
        settings.settingContact.performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();
        settings.settingRecommend.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; that intent carries the share
        // text with the store link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Try QR Scanner: https://play.google.com/store/apps/details?id=com.prisalin.scanner", text);
        ShadowLooper.idleMainLooper();
        settings.settingRate.performClick();
        // The rate row opens a market URI for the app's package.
        assertEquals("market://details?id=com.prisalin.scanner", shadowOf(settings).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        settings.settingPrivate.performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        // The privacy row passes the page address in the "web_url" extra, the same key
        // WebViewActivity reads in the next test.
        assertEquals("https://privacy.example/policy", web.getStringExtra("web_url"));
    }

    @Test
    public void theWebPageLoadsShowsItsTitleAnswersTheChooserAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_url", "https://privacy.example/policy");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        WebView webView = activity.agentWeb.webView;
        // The web view is inserted at position 1 of the content container.
        assertEquals(1, activity.content.indexOfChild(webView));
        assertEquals("https://privacy.example/policy", shadowOf(webView).getLastLoadedUrl());

        activity.chromeClient.onReceivedTitle(webView, "Privacy policy page");
        // A page title reported by the chrome client appears in the action bar.
        assertNotNull(findText(activity.tikActionBar, "Privacy policy page"));

        // A one-slot array lets the lambda store the URIs it is given, so the test can read them
        // afterwards.
        Uri[][] chosen = new Uri[1][];
        activity.chromeClient.onShowFileChooser(webView, value -> chosen[0] = value, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://files/picture.png");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0][0]);
        // After the result is delivered, the stored callback is cleared, so it is not kept for a
        // later chooser.
        assertNull(activity.filePathCallback);

        // When the page has no history, handleKeyEvent does not consume back.
        assertFalse(activity.agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(webView).setCanGoBack(true);
        // Once the page can go back, onKeyDown consumes back and calls goBack exactly once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // The activity is paused and resumed once before being stopped and destroyed; destroy must
        // remove the web view from its parent.
        controller.pause().resume().pause().stop().destroy();
        assertNull(webView.getParent());
    }
}
