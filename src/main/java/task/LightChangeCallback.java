package task;

import com.prisalin.scanner.ui.ScanFragment;

/**
 * Kind 10: in the dark the scan tips give way to the flash control.
 */
public final class LightChangeCallback {
    public final ScanFragment fragment;
    public final int kind;

    public LightChangeCallback(ScanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onLightChanged(boolean isDark) {
        ScanFragment.updateTipsVisibility(fragment, isDark);
    }
}
