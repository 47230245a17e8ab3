/*
 * Sends a click on one of the result popup's action buttons to the matching ScanResultHandler
 * action, passing the popup's context and scan result. The constructor's type picks the action: 0
 * Wi-Fi connect, 1 add contact, 2 email, 3 map, 4 SMS, 5 dial, 6 open URL, 7 web search.
 */
package app.result;

import android.view.View;

import com.prisalin.scanner.view.ResultBottomPopup;
import app.qrresult.ScanResultHandler;

public final class ResultActionClickListener implements View.OnClickListener {
    public final int type;
    public final ResultBottomPopup popup;

    public ResultActionClickListener(ResultBottomPopup popup, int i) {
        this.type = i;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        // popup.result is read at click time, so the action uses whatever result the popup holds
        // then, not the one present at construction.
        ResultBottomPopup popup = this.popup;
        switch (i) {
            case 0:
                int i2 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().connectWifi(popup.getContext(), popup.result);
                break;
            case 1:
                int i3 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().addContact(popup.getContext(), popup.result);
                break;
            case 2:
                int i4 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().sendEmail(popup.getContext(), popup.result);
                break;
            case 3:
                int i5 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().openMap(popup.getContext(), popup.result);
                break;
            case 4:
                int i6 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().sendSms(popup.getContext(), popup.result);
                break;
            case 5:
                int i7 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().dialPhone(popup.getContext(), popup.result);
                break;
            case 6:
                int i8 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().openUrl(popup.getContext(), popup.result);
                break;
            case 7:
                int i9 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().searchWeb(popup.getContext(), popup.result);
                break;
            // Any type outside 0 to 7 also runs a web search, the same as type 7.
            default:
                int i10 = ResultBottomPopup.DEFAULT_TYPE;
                ScanResultHandler.getInstance().searchWeb(popup.getContext(), popup.result);
                break;
        }
    }
}
