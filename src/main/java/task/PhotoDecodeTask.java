package task;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.prisalin.scanner.R;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.ui.ScanFragment;
import com.prisalin.xpopup.impl.LoadingPopupView;

import scanner.BarcodeHints;
import util.BitmapUtils;

/**
 * Kind 3: decodes a picked image off the main thread, with every format, then on the main thread
 * closes the loading popup and shows the result, or says that no code was found and scans on.
 */
public final class PhotoDecodeTask implements Runnable {
    public final ScanFragment fragment;
    public final Bitmap bitmap;
    public final LoadingPopupView loading;
    public final int kind;

    public PhotoDecodeTask(ScanFragment fragment, Bitmap bitmap, LoadingPopupView loading, int kind) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public void run() {
        Result result = decode(bitmap);
        fragment.uiHandler.post(() -> {
            loading.dismiss();
            if (result != null) {
                fragment.handleScanResult(result, ScanType.PHOTO);
            } else {
                BitmapUtils.showToast(R.string.no_code_found);
                fragment.resumeCamera();
            }
        });
    }

    /**
     * Tries the local binarizer, then the global one, then both on the inverted image.
     */
    public static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(BarcodeHints.hints);
        for (LuminanceSource candidate : new LuminanceSource[]{source, source.invert()}) {
            for (BinaryBitmap image : new BinaryBitmap[]{new BinaryBitmap(new HybridBinarizer(candidate)),
                    new BinaryBitmap(new GlobalHistogramBinarizer(candidate))}) {
                try {
                    return reader.decodeWithState(image);
                } catch (ReaderException e) {
                    reader.reset();
                }
            }
        }
        return null;
    }
}
