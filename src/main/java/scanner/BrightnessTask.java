package scanner;

import android.view.View;

import scanner.CameraScanner;

/**
 * Kind 2: the brightness of the frames on the main thread. In the dark the flash control shows;
 * in the light it hides unless the torch is on. Then the light listener is told.
 */
public final class BrightnessTask implements Runnable {
    public final CameraScanner scanner;
    public final boolean isDark;
    public final int kind;

    public BrightnessTask(CameraScanner scanner, boolean isDark, int kind) {
        this.scanner = scanner;
        this.isDark = isDark;
        this.kind = kind;
    }

    @Override
    public void run() {
        View flashView = scanner.overlayView;
        if (flashView != null) {
            if (isDark) {
                flashView.setVisibility(View.VISIBLE);
            } else if (!scanner.isTorchOn()) {
                flashView.setVisibility(View.INVISIBLE);
            }
        }
        if (scanner.lightListener != null) {
            scanner.lightListener.onLightChanged(isDark);
        }
    }
}
