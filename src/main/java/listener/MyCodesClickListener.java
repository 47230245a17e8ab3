/*
 * Sends a debounced click on the history screen to one of two activity handlers, chosen by the
 * kind fixed at construction.
 */
package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.scanner.ui.MyCodesActivity;

/**
 * The history screen's buttons: 0 scan, 1 generate.
 */
public final class MyCodesClickListener extends DebouncingOnClickListener {
    public final MyCodesActivity activity;
    public final int kind;

    public MyCodesClickListener(MyCodesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void doClick(View v) {
        // Any kind other than 0, not only 1, falls through to the generate handler.
        if (kind == 0) {
            activity.onTvScanClicked();
        } else {
            activity.onTvGenerateClicked();
        }
    }
}
