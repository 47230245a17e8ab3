/*
 * Cancelling the update dialog runs the stored activity callback, the same one the confirm path
 * runs after opening the store page.
 */
package listener;

import com.prisalin.xpopup.interfaces.OnCancelListener;

import callbacks.ActivityCallback;
import popup.DialogHelper;

/**
 * Kind 10: Cancel on the update dialog hands back to the callback.
 */
public final class PopupCancelListener implements OnCancelListener {
    public final DialogHelper helper;
    public final ActivityCallback callback;
    public final int kind;

    public PopupCancelListener(DialogHelper helper, ActivityCallback callback, int kind) {
        this.helper = helper;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        callback.run();
    }
}
