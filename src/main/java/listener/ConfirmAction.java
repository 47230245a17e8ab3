/*
 * When OK is confirmed, composes the feedback e-mail, using the context of the listener's popup.
 */
package listener;

import com.prisalin.xpopup.interfaces.OnConfirmListener;

import app.qrresult.ScanResultHandler;
import app.result.RatingChangeListener;

/**
 * Kind 11: OK on the low-rating dialog composes the feedback e-mail.
 */
public final class ConfirmAction implements OnConfirmListener {
    public final RatingChangeListener listener;
    public final int kind;

    public ConfirmAction(RatingChangeListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        // listener.popup must be set before OK is tapped, because its context starts the e-mail.
        ScanResultHandler.composeFeedbackEmail(listener.popup.getContext());
    }
}
