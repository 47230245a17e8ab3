/*
 * Sends a debounced click on the scan screen to one of the fragment's handlers, by the kind fixed
 * at construction: my codes, flash, photo picking or settings.
 */
package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.scanner.ui.ScanFragment;

/**
 * The scan screen's buttons: 0 My codes, 1 flash, 2 photo, 3 settings.
 */
public final class ScanFragmentClickListener extends DebouncingOnClickListener {
    public final ScanFragment fragment;
    public final int kind;

    public ScanFragmentClickListener(ScanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void doClick(View v) {
        switch (kind) {
            case 0:
                fragment.onFlMyQrcodeClicked();
                break;
            case 1:
                fragment.onTvFlashClicked();
                break;
            case 2:
                fragment.onFlPhotoSelectClicked();
                break;
            // Every kind above 2, not only 3, goes to the settings handler.
            default:
                fragment.onSettingClicked();
                break;
        }
    }
}
