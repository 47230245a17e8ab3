/*
 * Lets the user type text, render it as a QR code off the main thread and save it. Generate hands
 * the text to a QrEncodeTask run through ThreadUtils, and showBitmap copies qrBitmap, when set,
 * into the image view. Save records the text as a generated result in ResultStore and, when a
 * bitmap exists, writes it to storage and asks the media scanner to index it. Below Android Q this
 * needs the storage permission, so saving may pause for a request and resume in
 * onRequestPermissionsResult.
 */
package com.prisalin.scanner.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.R;
import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.result.ResultStore;
import com.prisalin.scanner.ui.base.BaseActivity;
import com.tordevio.core.log.LogUtils;
import com.google.zxing.BarcodeFormat;

import com.google.zxing.client.result.ResultParser;

import task.QrEncodeTask;
import thread.ThreadUtils;

import java.io.IOException;

import androidx.core.content.PermissionChecker;

import permission.PermissionUtils;

import util.BitmapUtils;

import app.compat.PermissionCompatHelper;

public class GenerateActivity extends BaseActivity {

    @BindView(2131296443)
    EditText etQrcode;

    @BindView(2131296510)
    ImageView ivQrCode;

    @BindView(2131296771)
    TextView tvGenerate;

    @BindView(2131296780)
    TextView tvSave;

    /**
     * While null, showBitmap does nothing and saveQrCode stores the history entry without writing
     * an image.
     */
    public Bitmap qrBitmap;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);
        ButterKnife.bind(this);
    }

    @OnClick
    public void onTvGenerateClicked() {
        String input = etQrcode.getText().toString();

        // Empty input is rejected before any task is queued.
        if (TextUtils.isEmpty(input)) {
            BitmapUtils.showToast(getString(2131755120));
            return;
        }

        ThreadUtils.execute(new QrEncodeTask(18, this, input));
    }

    /**
     * Touches a view, so it has to be called on the main thread.
     */
    public static void showBitmap(GenerateActivity activity) {
        if (activity.qrBitmap != null) {
            activity.ivQrCode.setImageBitmap(activity.qrBitmap);
        }
    }

    @OnClick
    public void onTvSaveClicked() {
        saveQrCode();
    }

    public final void saveQrCode() {
        String input = etQrcode.getText().toString();

        if (TextUtils.isEmpty(input)) {
            BitmapUtils.showToast(getString(2131755120));
            return;
        }

        // The permission request is asynchronous, so this call stops there. If permission is
        // granted, onRequestPermissionsResult calls saveQrCode again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int checkPermissionResult = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermissionResult != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("checkPermissionResult != PERMISSION_GRANTED");
                PermissionCompatHelper.requestPermissionsCompat(1001, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                return;
            }
        }
        // The text is parsed as if scanned, so the entry gets its type from ResultParser and is
        // tagged GENERATE. addResult puts it at the front of the shared list, posts
        // ResultsUpdatedEvent and saves on a background thread.
        BaseResult baseResult = BaseResult.reParse(ResultParser.parseResult(new Result(
                input, null, null, BarcodeFormat.QR_CODE
        )), input, ScanType.GENERATE);
        ResultStore.getInstance().addResult(baseResult);

        // Read into a local before the null check; the history entry above is added even when no
        // image has been generated yet.
        Bitmap bitmap = this.qrBitmap;
        if (bitmap != null) {
            try {
                String imagePathString = BitmapUtils.saveBitmap(this, bitmap, "Generate_" + System.currentTimeMillis(), getString(2131755055));
                // An empty path skips the media-scanner broadcast, yet the success toast below
                // still shows; only an IOException shows the failure toast.
                if (!TextUtils.isEmpty(imagePathString)) {
                    Uri localUri = Uri.parse("file://" + imagePathString);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    localIntent.setData(localUri);
                    this.sendBroadcast(localIntent);
                }
                BitmapUtils.showToastRes(2131755216);
            } catch (IOException e) {
                LogUtils.w("save bitmap error e=> " + e);
                BitmapUtils.showToastRes(R.string.save_failed);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 matches the request code used in saveQrCode; other codes only reach the superclass.
        if (requestCode == 1001) {
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions, grantResults)) {
                // The retry reads the edit text again, so it saves whatever the field holds at
                // that moment.
                saveQrCode();
            } else {
                BitmapUtils.showToast(getString(2131755205));
            }
        }
    }
}
