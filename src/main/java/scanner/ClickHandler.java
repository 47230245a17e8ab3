/*
 * Click listener whose behaviour is chosen by kind. Kind 0 toggles the torch of a CaptureActivity
 * host, and any other kind opens GenerateActivity from a MyCodesActivity host. The host is cast
 * without a check, so it must match the kind.
 */
package scanner;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.barlib.CaptureActivity;
import com.prisalin.scanner.ui.GenerateActivity;
import com.prisalin.scanner.ui.MyCodesActivity;

public final class ClickHandler implements View.OnClickListener {
  public final int kind;
  public final AppCompatActivity host;

  public ClickHandler(AppCompatActivity host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        CaptureActivity captureActivity = (CaptureActivity) host;
        // Nothing happens until the camera scanner exists. When the torch button is present, its
        // selected state mirrors the new torch state.
        if (captureActivity.cameraScanner != null) {
          boolean isTorchOn = captureActivity.cameraScanner.isTorchOn();
          captureActivity.cameraScanner.enableFlash(!isTorchOn);
          if (captureActivity.torchButton != null) {
            captureActivity.torchButton.setSelected(!isTorchOn);
            return;
          }
          return;
        }
        return;
      default:
        MyCodesActivity myCodesActivity = (MyCodesActivity) host;
        int flag = MyCodesActivity.DEFAULT_FLAG;
        int i = GenerateActivity.DEFAULT_FLAG;
        myCodesActivity.startActivity(new Intent(myCodesActivity, GenerateActivity.class));
        return;
    }
  }
}
