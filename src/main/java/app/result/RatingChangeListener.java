/*
 * Reacts to the result popup's rating bar. A rating of 4 or more opens the store review flow. A
 * lower rating shows a confirm dialog whose confirm button is handled by a type-11 ConfirmAction
 * that holds this listener.
 */
package app.result;

import android.content.Context;
import android.widget.RatingBar;

import com.prisalin.scanner.view.ResultBottomPopup;
import com.prisalin.xpopup.impl.ConfirmPopupView;

import listener.ConfirmAction;
import popup.PopupInfo;
import review.StoreReviewHelper;
import util.QrCodeUtils;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ResultBottomPopup popup;

    public RatingChangeListener(ResultBottomPopup resultBottomPopup) {
        this.popup = resultBottomPopup;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a rating set from code also runs this path.
        final ResultBottomPopup resultBottomPopup = this.popup;
        // 4.0 itself counts as high: 4.0 opens the review, while 3.5 shows the dialog.
        if (rating >= 4.0f) {
            StoreReviewHelper.getInstance().openStoreReview(resultBottomPopup.getContext());
            return;
        }
        Context context = resultBottomPopup.getContext();
        // The dialog closes on back press or outside touch, has a shadow background and no blur,
        // and is anchored to no view.
        PopupInfo builder = new PopupInfo();
        Boolean bool = Boolean.TRUE;
        builder.dismissOnBackPressed = bool;
        builder.dismissOnTouchOutside = bool;
        builder.hasShadowBg = bool;
        builder.anchorView = null;
        builder.hasBlurBg = false;
        // Title and message text for the dialog come from string resources.
        String str = QrCodeUtils.getString(2131755127);
        String str2 = QrCodeUtils.getString(2131755128);
        ConfirmAction confirmAction = new ConfirmAction(this, 11);
        ConfirmPopupView confirmPopupView = new ConfirmPopupView(context);
        confirmPopupView.hideCancel = false;
        confirmPopupView.layoutId = 0;
        confirmPopupView.initContent();
        confirmPopupView.title = str;
        confirmPopupView.content = str2;
        confirmPopupView.confirmText = null;
        confirmPopupView.cancelText = null;
        confirmPopupView.hint = null;
        confirmPopupView.cancelListener = null;
        confirmPopupView.confirmListener = confirmAction;
        confirmPopupView.hideCancel = false;
        confirmPopupView.popupInfo = builder;
        confirmPopupView.show();
    }
}
