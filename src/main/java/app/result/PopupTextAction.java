/*
 * Routes a debounced click to the result popup: type 0 copies the result and any other value
 * shares it.
 */
package app.result;

import com.prisalin.scanner.view.ResultBottomPopup;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PopupTextAction extends DebouncingOnClickListener {
    public final int type;
    public final ResultBottomPopup popup;

    public PopupTextAction(ResultBottomPopup resultBottomPopup, int i) {
        this.type = i;
        this.popup = resultBottomPopup;
    }

    @Override
    public final void doClick(View v) {
        int i = this.type;
        ResultBottomPopup resultBottomPopup = this.popup;
        switch (i) {
            case 0:
                resultBottomPopup.onTvCopyClicked();
                break;
            default:
                resultBottomPopup.onTvShareClicked();
                break;
        }
    }
}
