/*
 * Passes debounced clicks to the generate screen: kind 0 saves, and every other kind generates.
 */
package listener;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.scanner.ui.GenerateActivity;

/**
 * The generate screen's buttons: 0 save, 1 generate.
 */
public final class GenerateClickListener extends DebouncingOnClickListener {
    public final Unbinder binding;
    public final GenerateActivity activity;
    public final int kind;

    public GenerateClickListener(Unbinder binding, GenerateActivity activity, int kind) {
        this.binding = binding;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void doClick(View v) {
        // Kind 1 and any other nonzero kind go to generate.
        if (kind == 0) {
            activity.onTvSaveClicked();
        } else {
            activity.onTvGenerateClicked();
        }
    }
}
