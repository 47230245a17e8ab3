/*
 * Confirming the update dialog opens this app's store page from the held activity, then runs the
 * stored callback.
 */
package listener;

import android.app.Activity;

import com.prisalin.xpopup.interfaces.OnConfirmListener;

import callbacks.ActivityCallback;
import popup.DialogHelper;
import review.StoreReviewHelper;

/**
 * Kind 9: OK on the update dialog opens the store page, then hands back to the callback.
 */
public final class PopupConfirmListener implements OnConfirmListener {
    public final DialogHelper helper;
    public final Activity activity;
    public final ActivityCallback callback;
    public final int kind;

    public PopupConfirmListener(DialogHelper helper, Activity activity, ActivityCallback callback, int kind) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        // Because the context is an Activity, the helper adds no new-task flag; with no store app
        // it retries with the web store link.
        StoreReviewHelper.getInstance().openStoreReview(activity);
        callback.run();
    }
}
