/*
 * One listener is made per button, with its action fixed at construction. Each click reads
 * activity.result when the tap happens, so the result current at that moment is used. Every action
 * except Wi-Fi calls a static helper.
 */
package listener;

import android.view.View;

import com.prisalin.scanner.ui.CodeDetailActivity;

import app.qrresult.ScanResultHandler;

/**
 * The detail screen's actions on its result: 0 share, 1 copy, 2 Wi-Fi, 3 contact, 4 e-mail,
 * 5 map, 6 SMS, 7 dial, 8 URL, 9 and 10 web search.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final CodeDetailActivity activity;
    public final int action;

    public DetailClickListener(CodeDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The instance is fetched on every click, though only the Wi-Fi case uses it.
        ScanResultHandler handler = ScanResultHandler.getInstance();
        switch (action) {
            case 0:
                ScanResultHandler.shareText(activity, activity.result);
                break;
            case 1:
                ScanResultHandler.copyToClipboard(activity, activity.result);
                break;
            case 2:
                handler.connectWifi(activity, activity.result);
                break;
            case 3:
                ScanResultHandler.addContact(activity, activity.result);
                break;
            case 4:
                ScanResultHandler.sendEmail(activity, activity.result);
                break;
            case 5:
                ScanResultHandler.openMap(activity, activity.result);
                break;
            case 6:
                ScanResultHandler.sendSms(activity, activity.result);
                break;
            case 7:
                ScanResultHandler.dialPhone(activity, activity.result);
                break;
            case 8:
                ScanResultHandler.openUrl(activity, activity.result);
                break;
            // Action 9, action 10 and any other number not listed all run the web search.
            default:
                ScanResultHandler.searchWeb(activity, activity.result);
                break;
        }
    }
}
