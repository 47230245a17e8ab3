/*
 * Turns a decoded QR scan result into the matching user action, such as dialing, texting,
 * emailing, adding a contact, opening a map or link, searching, sharing, copying or joining a
 * Wi-Fi network. Most static methods cast the generic BaseResult to the subtype they expect, build
 * an intent from its fields and start it through the activity that ContextUtils finds for the
 * context, showing a toast when no app can handle it. connectWifi is the only instance method and
 * is reached through the lazily created singleton. It validates the password, turns Wi-Fi on,
 * builds and adds a network configuration, and falls back first to an already saved network and
 * then to copyToClipboard. startActivitySafely and copyToClipboard serve both the Wi-Fi path and
 * outside callers.
 */
package app.qrresult;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.prisalin.scanner.R;
import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.entity.ContractResult;
import com.prisalin.scanner.entity.EmailResult;
import com.prisalin.scanner.entity.GeoResult;
import com.prisalin.scanner.entity.SmsResult;
import com.prisalin.scanner.entity.TelResult;
import com.prisalin.scanner.entity.URIResult;
import com.prisalin.scanner.entity.WifiResult;
import com.prisalin.scanner.utils.WifiApState;
import com.tordevio.core.FobApp;
import com.tordevio.core.log.LogUtils;

import wifi.WifiAdmin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import utils.ContextUtils;
import util.QrCodeUtils;
import thread.MainThreadHandler;
import task.StartTask;
import util.BitmapUtils;

/**
 * Holds no state apart from the singleton reference and the WifiAdmin used by the most recent
 * connectWifi call.
 */
public final class ScanResultHandler {

    /**
     * Written only inside getInstance's synchronized block; volatile lets the unsynchronized first
     * check see a fully constructed handler.
     */
    public static volatile ScanResultHandler instance;
    /**
     * Replaced with a new WifiAdmin on every connectWifi call past the password checks, so it
     * always reflects the latest attempt.
     */
    public WifiAdmin wifiAdmin;


    /**
     * The result must be an SmsResult or the cast throws ClassCastException; its SMS URI is sent
     * with ACTION_SENDTO so a messaging app opens with the recipient filled in.
     */
    public static void sendSms(final Context context, final BaseResult result) {
        final Uri uri = Uri.parse(((SmsResult) result).getSMSURI());
        final Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SENDTO).setData(uri);
        try {
            ContextUtils.getActivity(context).startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            BitmapUtils.showToast(QrCodeUtils.getString(R.string.no_apps_supporting_this_function));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     */
    public static void dialPhone(final Context context, final BaseResult result) {
        final Uri uri = Uri.parse(((TelResult) result).getTelURI());
        final Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
        intent.setData(uri);
        try {
            ContextUtils.getActivity(context).startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            BitmapUtils.showToast(QrCodeUtils.getString(R.string.no_apps_supporting_this_function));
        }
    }

    /**
     * Each non-null array is expected to hold at least one element, because index 0 is read
     * without a length check. Only the first name, email, phone type, email type and URL are used,
     * while up to three phone numbers are passed.
     */
    public static void addContact(final Context context, final BaseResult result) {
        final ContractResult contactResult = (ContractResult) result;

        final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        String[] data = contactResult.names;
        if (data != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, data[0]);
        }
        data = contactResult.phoneNumbers;
        if (data != null) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, data[0]);
            // With three or more numbers, the first three fill primary, secondary and tertiary,
            // and any extra ones are dropped.
            if (data.length > 1) {
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, data[1]);
            }
            if (data.length > 2) {
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, data[2]);
            }
        }
        data = contactResult.emails;
        if (data != null) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, data[0]);
        }
        data = contactResult.phoneTypes;
        if (data != null) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, data[0]);
        }
        data = contactResult.emailTypes;
        if (data != null) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, data[0]);
        }
        data = contactResult.urls;
        if (data != null) {
            // The insert intent has no direct website extra, so the URL is passed as a
            // ContactsContract data row carrying the website MIME type.
            ContentValues website = new ContentValues();
            website.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            website.put(ContactsContract.CommonDataKinds.Website.URL, data[0]);
            ArrayList<ContentValues> rows = new ArrayList<>();
            rows.add(website);
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
        }
        // Company, notes and job title are always put, even when null. Unlike the other launchers,
        // the start call has no ActivityNotFoundException handler.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, contactResult.org)
                .putExtra(ContactsContract.Intents.Insert.NOTES, contactResult.note)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactResult.title);
        ContextUtils.getActivity(context).startActivity(intent);
    }

    /**
     * For Wi-Fi results only the password is copied, not the SSID. Every other type copies its
     * display text.
     */
    public static void copyToClipboard(final Context baseContext, final BaseResult result) {
        final ClipboardManager clipBoard = (ClipboardManager) baseContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        final String message;
        final String notification;
        switch (result.getType()) {
            case WIFI:
                message = ((WifiResult) result).getPassword();

                // The task is posted to the main-thread handler and runs 700 ms after the copy.
                StartTask wifiClipTask = new StartTask(baseContext, 15);
                MainThreadHandler.handler.postDelayed(wifiClipTask, 700);
                notification = "Wifi Password Copied";
                break;
            default:
                message = result.getDisplayResult();
                notification = baseContext.getString(R.string.msg_text_copied_to_clipboard);
        }
        // The clip label is fixed, and the toast is shown after the clip is set.
        clipBoard.setPrimaryClip(ClipData.newPlainText("qr code text", message));
        BitmapUtils.showToast(baseContext, notification,
                Toast.LENGTH_LONG);
    }

    /**
     * Double-checked locking: the fast path skips the lock once instance is set, and the second
     * check inside the lock stops two threads from both creating a handler.
     */
    public static ScanResultHandler getInstance() {
        if (instance == null) {
            synchronized (ScanResultHandler.class) {
                if (instance == null) {
                    ScanResultHandler handler = new ScanResultHandler();
                    ConnectivityManager connectivity = (ConnectivityManager) FobApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    instance = handler;
                }
            }
        }
        return instance;
    }

    /**
     * Opens the geo URI with ACTION_VIEW; without a map app the user gets the map-specific toast.
     */
    public static void openMap(final Context context, final BaseResult result) {
        final Uri geoURI = Uri.parse(((GeoResult) result).getGeoURI());
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, geoURI);

        try {
            ContextUtils.getActivity(context).startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            BitmapUtils.showToast(QrCodeUtils.getString(R.string.no_map_app));
        }
    }

    /**
     * Uses the raw uri field of the URIResult as the ACTION_VIEW data, so the app that handles the
     * URI's scheme opens it.
     */
    public static void openUrl(final Context context, final BaseResult result) {
        final URIResult uriResult = (URIResult) result;
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(uriResult.uri);
        intent.setData(content_url);
        try {
            ContextUtils.getActivity(context).startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            BitmapUtils.showToast(QrCodeUtils.getString(R.string.no_web_browser));
        }
    }

    /**
     * 在浏览器中用搜索引擎搜索扫描结果。
     *
     * @param context the context.
     * @param result  the scan result.
     */
    public static void searchWeb(final Context context, final BaseResult result) {
        // Uri.encode percent-escapes the display text, so a scan of "a b&c" becomes the query
        // "a%20b%26c" and cannot break the search URL.
        final Uri uri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(result.getDisplayResult()));
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If nothing resolves the intent, the method does nothing at all and shows no toast,
        // unlike the other launchers.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextUtils.getActivity(context).startActivity(intent);
        }
    }

    /**
     * The data is a bare "mailto:" so that only email apps match ACTION_SENDTO. Recipients,
     * subject and body go in extras, and each null field is skipped.
     */
    public static void sendEmail(final Context context, final BaseResult result) {
        final EmailResult emailResult = (EmailResult) result;
        final Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        String[] tos = emailResult.tos;
        if (tos != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, tos);
        }
        String subject = emailResult.subject;
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        String body = emailResult.body;
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        try {
            ContextUtils.getActivity(context).startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            BitmapUtils.showToast(QrCodeUtils.getString(R.string.no_apps_supporting_this_function));
        }
    }

    /**
     * The context is cast to Activity, so calling this from a non-activity context throws
     * ClassCastException.
     */
    public static void shareText(final Context context, final BaseResult result) {

        final ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(
                (Activity) context);
        intentBuilder.setType("text/*");
        // Appends a signature line, so "hello" is shared as "hello", a newline, then "from ", the
        // app name and the version name in parentheses.
        String shareText = result.getDisplayResult() +
                "\nfrom " + context.getString(R.string.app_name) + "(" + ContextUtils.getVersionName() + ")";
        intentBuilder.setText(shareText);
        intentBuilder.setChooserTitle(R.string.app_name);
        intentBuilder.startChooser();
    }

    /**
     * Starts on the given context directly rather than through ContextUtils.getActivity, and does
     * nothing if no email app resolves.
     */
    public static void composeFeedbackEmail(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Catches any Exception, not just ActivityNotFoundException, and logs it. A message resource
     * of -1 means stay silent; any other value is shown as a toast.
     */
    public static void startActivitySafely(Context context, Intent intent, int customErrorMsgRes) {
        try {
            ContextUtils.getActivity(context).startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("startActivity fail", e);
            if (customErrorMsgRes != -1) {
                BitmapUtils.showToast(customErrorMsgRes);
            }
        }
    }

    /**
     * The result must be a WifiResult. The method either opens Wi-Fi settings after connecting or
     * enabling a saved network, or ends by copying the password, except for the early returns on
     * bad passwords.
     */
    public final void connectWifi(Context context, BaseResult result) {
        final WifiResult wifiResult = (WifiResult) result;
        final String password = wifiResult.password;

        final String networkEncryption = wifiResult.networkEncryption;
        final String ssid = wifiResult.ssid;
        // A null password ends the call silently: no toast, no clipboard copy and no settings
        // screen. An open network ("nopass") needs none and goes on.
        if (password == null && !"nopass".equalsIgnoreCase(networkEncryption)) {
            return;
        }
        // This length check applies to every encryption type, WEP included, so a 64-character key
        // is rejected with a toast before Wi-Fi is touched.
        if (password != null && password.length() > 63) { // WPA2-PSK 最大字符数 -> 63
            BitmapUtils.showToast(R.string.invalid_wifi_password);
            return;
        }

        // Built from the application context rather than the caller's context, and stored in the
        // field that the rest of the method reads.
        wifiAdmin = new WifiAdmin(FobApp.appContext);


        // 打开wifi
        if (!((WifiManager) wifiAdmin.wifiManager).isWifiEnabled()) {
            ((WifiManager) wifiAdmin.wifiManager).setWifiEnabled(true);
        }
        // If the enable request above had no effect, the block below tries to explain why before
        // the method carries on regardless.
        WifiManager wifiManager = (WifiManager) wifiAdmin.wifiManager;

        // Explain why wifi could not be turned on
        if (!wifiManager.isWifiEnabled()) {
            // getWifiApState is called by reflection. Any failure, including an index outside the
            // enum such as a state of 25 mapping to 15, is caught and treated as
            // WIFI_AP_STATE_FAILED.
            WifiApState apState;
            try {
                int stateValue = (Integer) ((WifiManager) wifiAdmin.wifiManager).getClass().getMethod("getWifiApState")
                        .invoke((WifiManager) wifiAdmin.wifiManager);
                // Map values above 10 onto the enum's range
                int stateIndex = stateValue > 10 ? stateValue - 10 : stateValue;
                // For example, a reported state of 13 becomes index 3, while 3 stays 3.
                apState = WifiApState.class.getEnumConstants()[stateIndex];
            } catch (Exception e) {
                e.printStackTrace();
                apState = WifiApState.WIFI_AP_STATE_FAILED;
            }
            // An active hotspot takes priority over airplane mode, and only one tip is shown. When
            // neither applies, Wi-Fi stays off with no message.
            if (apState == WifiApState.WIFI_AP_STATE_ENABLED) {
                BitmapUtils.showToast(R.string.wifi_ap_enabled_tip);
            } else if (Settings.System.getInt(FobApp.appContext.getContentResolver(), "airplane_mode_on", 0) == 1) {
                BitmapUtils.showToast(R.string.airplane_mode_on_tip);
            }
        }

        // Matching ignores case, so "wpa" gives 3, "WEP" gives 2, and "SAE" or "WPA3-Personal"
        // give 4. Any other value, including "nopass", keeps 1 and is set up as an open network.
        int type = 1;
        if (networkEncryption.equalsIgnoreCase("WPA")) {
            type = 3;
        } else if (networkEncryption.equalsIgnoreCase("WEP")) {
            type = 2;
        } else if (networkEncryption.equalsIgnoreCase("SAE") ||
                networkEncryption.equalsIgnoreCase("WPA3-Personal")) {
            type = 4;
        }

        // This one intent is reused for every settings launch below. NEW_TASK lets it start even
        // when the context is not an activity.
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // On API levels above Q, when Wi-Fi is still off, the settings screen opens with a tip,
        // but the method still goes on to add the configuration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !wifiManager.isWifiEnabled()) {
            BitmapUtils.showToast(R.string.android_q_tips);
            startActivitySafely(context, wifiIntent, -1);
        }

        WifiConfiguration configuration = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes, so MyNet is stored
        // as "MyNet" with the quotes included.
        configuration.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            // Open network: no key management and an empty WEP key slot 0.
            configuration.wepKeys[0] = "";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (type == 2) {
            configuration.hiddenSSID = true;
            // Quoting marks the WEP key as an ASCII passphrase rather than a hex string.
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (type == 3) {
            // Quoting marks the pre-shared key as a passphrase rather than a raw hex key.
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
        } else if (type == 4) {
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // SAE key management plus the same cipher sets as WPA, with the PMF flag added below.
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.SAE);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
            // WPA3 requires protected management frames; the field is hidden
            Boolean requirePmf = Boolean.TRUE;
            try {
                // Any failure while setting the hidden field is swallowed, and the configuration
                // is added without it.
                Field pmfField = configuration.getClass().getDeclaredField("requirePMF");
                pmfField.setAccessible(true);
                pmfField.set(configuration, requirePmf);
            } catch (Exception e) {
                e.toString();
            }
            try {
                // Reads the field back only to log whether the value was applied; a missing field
                // or blocked access is logged as an error instead.
                Field pmfField = configuration.getClass().getDeclaredField("requirePMF");
                pmfField.setAccessible(true);
                LogUtils.i("WifiAdmin",
                        "reflect  requirePMF value  " + ((Boolean) pmfField.get(configuration)).booleanValue());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                LogUtils.e("WifiAdmin", "error   NoSuchFieldException ");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtils.e("WifiAdmin", "error   IllegalAccessException ");
            }
        }
        // addNetwork returns the new network id, or -1 when the system refuses the configuration.
        int addResult = ((WifiManager) wifiAdmin.wifiManager).addNetwork(configuration);// 添加网络
        LogUtils.i("WifiAdmin", "addNetwork return " + addResult);
        // Settings open only when adding, enabling with other networks disabled and reconnecting
        // all succeed. A failure at any step falls through to the saved-network search.
        if (addResult >= 0) {
            ((WifiManager) wifiAdmin.wifiManager).saveConfiguration();
            if (((WifiManager) wifiAdmin.wifiManager).enableNetwork(addResult, true)) {
                if (((WifiManager) wifiAdmin.wifiManager).reconnect()) {
                    LogUtils.i("connectWifi ");
                    startActivitySafely(context, wifiIntent, R.string.scan_wifi_ssid_prompt);
                    return;
                }
            } else {
                LogUtils.v("WifiAdmin", "enableNetwork return false");
            }
        }

        // Fall back to a network that is already configured with this SSID
        if (!TextUtils.isEmpty(ssid)) {
            // A null network list, an empty SSID or no matching entry all skip to the clipboard
            // fallback.
            List<WifiConfiguration> configuredNetworks = ((WifiManager) wifiAdmin.wifiManager).getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration configured : configuredNetworks) {
                    if (configured != null) {
                        String configuredSsid = configured.SSID;
                        // The outer match compares against the quoted form, for example "Home"
                        // against the stored "\"Home\"", while the inner loop below strips every
                        // quote and compares against the raw SSID.
                        if (configuredSsid != null && configuredSsid.equals("\"" + ssid + "\"")) {
                            WifiConfiguration exits = null;
                            for (WifiConfiguration candidate : ((WifiManager) wifiAdmin.wifiManager).getConfiguredNetworks()) {
                                String candidateSsid = candidate.SSID;
                                if (candidateSsid != null && candidateSsid.replace("\"", "").equals(ssid)) {
                                    exits = candidate;
                                    break;
                                }
                            }
                            // Settings open whether or not a candidate was found, and with no
                            // error toast, so any SSID match ends the method here.
                            if (exits == null) {
                                LogUtils.i("WifiAdmin", "getExitConfiguration null");
                            } else {
                                ((WifiManager) wifiAdmin.wifiManager).enableNetwork(exits.networkId, true);
                            }
                            LogUtils.i("connectExitWifi ");
                            startActivitySafely(context, wifiIntent, -1);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when no connection was made and no saved network matched. For a Wi-Fi
        // result this copies the password, shows the copied toast and schedules the delayed task.
        copyToClipboard(context, result);
        LogUtils.i("wifi  no match start wifiSetting ");

    }
}
