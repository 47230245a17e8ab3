/*
 * Pinch gestures scale the camera's current zoom ratio by the gesture's factor, clamped to the
 * camera's reported range.
 */
package scanner;

import android.view.ScaleGestureDetector;

import androidx.camera.core.ZoomState;

import scanner.CameraScanner;

/**
 * Kind 2: pinching scales the camera's zoom ratio, kept within what the camera allows.
 */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraScanner scanner;
    public final int kind;

    public PinchZoomListener(CameraScanner scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false while there is no camera or zoom state lets the detector keep
        // accumulating the scale.
        if (scanner.camera == null) {
            return false;
        }
        ZoomState zoomState = scanner.camera.getCameraInfo().getZoomState().getValue();
        if (zoomState == null) {
            return false;
        }
        float ratio = zoomState.getZoomRatio() * detector.getScaleFactor();
        // For example, 2.0 × 1.5 = 3.0 is sent as 2.5 when the maximum is 2.5.
        ratio = Math.max(zoomState.getMinZoomRatio(), Math.min(ratio, zoomState.getMaxZoomRatio()));
        scanner.camera.getCameraControl().setZoomRatio(ratio);
        return true;
    }
}
