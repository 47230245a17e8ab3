/*
 * Checks the bottom popup that shows a scanned result: show() parses raw text with ZXing's
 * ResultParser, wraps it with BaseResult.reParse and opens a ResultBottomPopup on a fresh
 * ScanResultActivity. Each test reads the popup's type label, text and open button, and clicks its
 * actions. It takes the started intent from the activity's shadow or the copied text from the
 * clipboard. The rating test checks the store page for a high rating and the feedback mail for a
 * low one.
 */
package com.prisalin.scanner.view;

import static com.prisalin.scanner.TestSupport.findText;
import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.prisalin.scanner.R;
import com.prisalin.scanner.TestSupport;
import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.ui.ScanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The result popup of each kind of code, its actions and the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPopupTest {
    private ScanResultActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
        // setup() takes the activity through create, start, resume and visible, so popups can be
        // shown on a live window.
        activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
    }

    private ResultBottomPopup show(String text) {
        // The Result has no raw bytes or corner points; ResultParser chooses the kind from the
        // text alone, for example from a WIFI: or MECARD: prefix.
        BaseResult result = BaseResult.reParse(ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE)), text);
        ResultBottomPopup popup = new ResultBottomPopup(activity);
        popup.setResult(result);
        popup.show();
        return popup;
    }

    private ShadowActivity shadow() {
        return shadowOf(activity);
    }

    @Test
    public void aWifiCodeConnectsAndCopiesItsPassword() throws Exception {
        // In the Wi-Fi format S is the network name, T the security type and P the password; the
        // popup lists them in the order network, password, type.
        ResultBottomPopup popup = show("WIFI:S:Home;T:WPA;P:secret123;;");
        assertEquals("Wi-Fi", popup.tvResultType.getText().toString());
        assertEquals("Network: Home\nPassword: secret123\nType: WPA", popup.tvResult.getText().toString());
        assertEquals(R.drawable.ic_result_wifi, shadowOf(popup.ivResultType.getDrawable()).getCreatedFromResId());
        assertEquals("Connect", popup.tvOpen.getText().toString());

        popup.tvOpen.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadow().getNextStartedActivity().getAction());

        ShadowLooper.idleMainLooper();
        popup.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The settings intent from the first click was already taken, so this is a second start,
        // posted by the copy and due within 700 ms of looper time.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadow().getNextStartedActivity().getAction());

        // T:nopass with no P field still opens the Wi-Fi settings.
        show("WIFI:S:Guest;T:nopass;;").tvOpen.performClick();
        assertEquals("an open network needs no password", Settings.ACTION_WIFI_SETTINGS, shadow().getNextStartedActivity().getAction());
    }

    @Test
    public void aWebsiteOpensCopiesAndShares() {
        ResultBottomPopup popup = show("https://example.com/page");
        assertEquals("Website", popup.tvResultType.getText().toString());
        assertEquals("Open", popup.tvOpen.getText().toString());
        popup.tvOpen.performClick();
        Intent browser = shadow().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/page", browser.getDataString());

        popup.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowLooper.idleMainLooper();
        popup.tvShare.performClick();
        Intent chooser = shadow().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the URL, a newline and a suffix beginning with "from QR Scanner(";
        // only that prefix is fixed here.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://example.com/page\nfrom QR Scanner("));
    }

    @Test
    public void aContactIsAddedWithItsWebsite() {
        // The N field is written last,first, so Doe,Jane must come out as Jane Doe; the website
        // goes into the DATA rows, not into a plain extra.
        ResultBottomPopup popup = show("MECARD:N:Doe,Jane;TEL:123456;EMAIL:jane@example.com;URL:https://jane.example;;");
        assertEquals("Contact", popup.tvResultType.getText().toString());
        assertEquals("Add contact", popup.tvOpen.getText().toString());
        popup.tvOpen.performClick();
        Intent insert = shadow().getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Jane Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("123456", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        assertEquals("https://jane.example", rows.get(0).getAsString(ContactsContract.CommonDataKinds.Website.URL));
    }

    @Test
    public void theOtherKindsOpenTheirApps() {
        // Registers an app for https view intents so they resolve, which the search case needs
        // since it opens an https address.
        TestSupport.installAppFor(activity, Intent.ACTION_VIEW, "https");
        // Each row holds the scanned text, the expected open button label, the expected intent
        // action and the prefix of its data; smsto:555:hello, for one, must send to sms:555.
        String[][] cases = {
                {"MATMSG:TO:a@example.com;SUB:Hi;BODY:Text;;", "Send", Intent.ACTION_SENDTO, "mailto:"},
                {"geo:37.5,127.0", "Open map", Intent.ACTION_VIEW, "geo:37.5,127.0"},
                {"smsto:555:hello", "Send", Intent.ACTION_SENDTO, "sms:555"},
                {"tel:+1555123", "Call", Intent.ACTION_DIAL, "tel:+1555123"},
                {"just some words", "Search", Intent.ACTION_VIEW, "https://www.google.com/search?q=just%20some%20words"},
        };
        for (String[] c : cases) {
            ResultBottomPopup popup = show(c[0]);
            // The scanned text is the assertion message, so a failure names its row.
            assertEquals(c[0], c[1], popup.tvOpen.getText().toString());
            popup.tvOpen.performClick();
            Intent opened = shadow().getNextStartedActivity();
            assertEquals(c[0], c[2], opened.getAction());
            assertTrue(c[0], opened.getDataString().startsWith(c[3]));
            // Each popup is dismissed before the next row shows its own.
            popup.dismiss();
        }
    }

    @Test
    public void aHighRatingOpensTheStoreALowOneAsksForFeedback() throws Exception {
        ResultBottomPopup popup = show("plain text");
        // Setting five stars starts the store page at once, with no dialog in between.
        popup.mRatingBar.setRating(5f);
        Intent store = shadow().getNextStartedActivity();
        assertEquals("market://details?id=com.prisalin.scanner", store.getDataString());

        // A mail app is registered first so the mailto intent from the feedback dialog resolves.
        TestSupport.installAppFor(activity, Intent.ACTION_SENDTO, "mailto");
        // Two stars shows a Feedback dialog; its OK sends a mail to the feedback address, and the
        // dialog then closes.
        popup.mRatingBar.setRating(2f);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Feedback"));
        findText(activity.getWindow().getDecorView(), "OK").performClick();
        Intent email = shadow().getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        waitFor(() -> findText(activity.getWindow().getDecorView(), "Feedback") == null);
    }
}
