/*
 * Turns single-finger taps on the preview into focus requests, and passes touches to a
 * ScaleGestureDetector when vibrateEnabled is set. Tap state lives in the CameraScanner fields
 * isDark, lastTouchX, lastTouchY and lastFrameTime, which are written here across down, move and
 * up events.
 */
package scanner;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import util.QrCodeUtils;

public final class ScaleTouchListener implements View.OnTouchListener {
  public final CameraScanner owner;
  public final ScaleGestureDetector scaleDetector;

  public ScaleTouchListener(CameraScanner cameraScanner, ScaleGestureDetector scaleGestureDetector) {
    this.owner = cameraScanner;
    this.scaleDetector = scaleGestureDetector;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    CameraScanner cameraScanner = this.owner;
    cameraScanner.getClass();
    if (motionEvent.getPointerCount() == 1) {
      switch (motionEvent.getAction()) {
        case 0:
          cameraScanner.isDark = true;
          cameraScanner.lastTouchX = motionEvent.getX();
          cameraScanner.lastTouchY = motionEvent.getY();
          cameraScanner.lastFrameTime = System.currentTimeMillis();
          break;
        case 1:
          // A tap counts only if the finger stayed within distance 20 of the down point and lifted
          // within 150 ms. Down at t and up at t + 100 focuses; up at t + 200 does not.
          if (cameraScanner.isDark && cameraScanner.lastFrameTime + 150 > System.currentTimeMillis()) {
            cameraScanner.focusAt(motionEvent.getX(), motionEvent.getY());
          }
          break;
        case 2:
          cameraScanner.isDark = QrCodeUtils.distance(cameraScanner.lastTouchX, cameraScanner.lastTouchY, motionEvent.getX(), motionEvent.getY()) < 20.0f;
          break;
      }
    }
    // Multi-finger events skip the tap logic above but still reach the scale detector.
    if (cameraScanner.vibrateEnabled) {
      return this.scaleDetector.onTouchEvent(motionEvent);
    }
    return false;
  }
}
