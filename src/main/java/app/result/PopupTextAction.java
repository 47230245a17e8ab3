package app.result;

import com.prisalin.scanner.view.ResultBottomPopup;
import action.ActionBase;

public final class PopupTextAction extends ActionBase {
    public final int type;
    public final ResultBottomPopup popup;

    public PopupTextAction(ResultBottomPopup resultBottomPopup, int i) {
        this.type = i;
        this.popup = resultBottomPopup;
    }

    @Override
    public final void run() {
        int i = this.type;
        ResultBottomPopup resultBottomPopup = this.popup;
        // Type 0 copies the text, and every other type shares it.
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
