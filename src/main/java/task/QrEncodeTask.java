/*
 * Off the main thread, encodes the input as a UTF-8 QR code into a black-on-white bitmap kept on
 * the activity, then posts showBitmap to its main handler; an encoding failure is only logged and
 * nothing is posted.
 */
package task;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.scanner.ui.GenerateActivity;
import com.tordevio.core.log.LogUtils;

import java.util.Collections;

import util.QrCodeUtils;

/**
 * Kind 18: encodes the text as a QR code, a square of 0.7 of the screen width, then shows it on
 * the main thread.
 */
public final class QrEncodeTask implements Runnable {
    public final int kind;
    public final GenerateActivity activity;
    public final String input;

    public QrEncodeTask(int kind, GenerateActivity activity, String input) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        // The side is 0.7 of the screen width with a 200-pixel floor, e.g. width 1080 gives 756,
        // while a width still 0 gives 200.
        int size = Math.max(200, (int) (QrCodeUtils.screenWidth * 0.7f));
        try {
            BitMatrix matrix = new QRCodeWriter().encode(input, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are row-major at y * size + x; set modules are opaque black, the rest
                    // opaque white.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            activity.qrBitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            activity.mainHandler.post(() -> GenerateActivity.showBitmap(activity));
        } catch (WriterException e) {
            LogUtils.w("encode failed: " + e);
        }
    }
}
