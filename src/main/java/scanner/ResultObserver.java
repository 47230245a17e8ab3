package scanner;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.google.zxing.Result;

import scanner.BeepManager;
import scanner.CameraScanner;

/**
 * Kind 8: a decoded result reaches the main thread. Unless analysis is off or another result is
 * being handled, it beeps and vibrates as set, then hands the result to the scan callback; with no
 * callback that takes it, the scanning activity returns the text and finishes.
 */
public final class ResultObserver implements Observer<Result> {
    public final CameraScanner scanner;
    public final int kind;

    public ResultObserver(CameraScanner scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Result result) {
        if (result == null || scanner.handlingResult || !scanner.analyzing) {
            return;
        }
        scanner.handlingResult = true;
        BeepManager beepManager = scanner.beepManager;
        if (beepManager != null) {
            if (beepManager.playBeep && beepManager.mediaPlayer != null) {
                beepManager.mediaPlayer.start();
            }
            if (beepManager.vibrate && beepManager.vibrator != null) {
                beepManager.vibrator.vibrate(200L);
            }
        }
        if (scanner.scanCallback != null && scanner.scanCallback.handleResult(result)) {
            scanner.handlingResult = false;
            return;
        }
        if (scanner.activity != null) {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result.getText());
            scanner.activity.setResult(Activity.RESULT_OK, intent);
            scanner.activity.finish();
        }
        scanner.handlingResult = false;
    }
}
