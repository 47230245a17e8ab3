/*
 * Builds its layout in code: a preview fills the screen and the torch button sits at the bottom
 * centre. It sets up a CameraScanner on that preview. The camera starts at once if permission is
 * already held. Otherwise the activity asks for permission and starts the camera when it is
 * granted. On destroy it releases the beep sound and then the camera.
 */
package com.prisalin.barlib;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.prisalin.scanner.R;

import scanner.CameraScanner;
import scanner.ClickHandler;
import scanner.PinchZoomListener;

/**
 * The library's own full-screen scanner: the camera preview with a torch button. A decoded code
 * is returned to the caller as SCAN_RESULT.
 */
public class CaptureActivity extends AppCompatActivity {
    public CameraScanner cameraScanner;
    public View torchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        PreviewView previewView = new PreviewView(this);
        root.addView(previewView);
        ImageView torch = new ImageView(this);
        torch.setImageResource(R.drawable.ic_flash);
        torch.setContentDescription(getString(R.string.torch_off));
        root.addView(torch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        torchButton = torch;
        torchButton.setOnClickListener(new ClickHandler(this, 0));

        cameraScanner = new CameraScanner();
        // DispatchCallback decodes only while analyzing is true, so this makes decoding active
        // from the first frame.
        cameraScanner.analyzing = true;
        cameraScanner.handler = new Handler(Looper.getMainLooper());
        cameraScanner.scaleListener = new PinchZoomListener(cameraScanner, 2);
        cameraScanner.activity = this;
        cameraScanner.lifecycleOwner = this;
        cameraScanner.context = this;
        cameraScanner.previewView = previewView;
        // Every field is assigned before initView, and initView runs before the camera starts.
        cameraScanner.initView();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraScanner.startCamera();
        } else {
            // onRequestPermissionsResult does not check this request code, so any granted result
            // starts the camera.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 134);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array (a cancelled request) or a denial leaves the camera off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraScanner.startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        // The beep is closed before the camera stops.
        cameraScanner.beepManager.close();
        cameraScanner.stopCamera();
        super.onDestroy();
    }
}
