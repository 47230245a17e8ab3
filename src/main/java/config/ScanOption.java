package config;

import androidx.camera.core.ImageProxy;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import barcode.frame.FrameDecoder;
import barcode.frame.ZxingFrameDecoder;
import scanner.BarcodeHints;
import shape.BaseShape;

/**
 * The scan screen's options. Kind 11: the camera options. Kind 12: the live frame decoder, which
 * reads every format from the central square of each frame.
 */
public final class ScanOption extends BaseShape implements FrameDecoder {
    public final ZxingFrameDecoder decoder = new ZxingFrameDecoder();

    public ScanOption(int kind) {
        super(kind);
        decoder.tryHarder = true;
        decoder.cropRatio = 0.8f;
        decoder.hints = BarcodeHints.hints;
        decoder.reader = new MultiFormatReader();
    }

    @Override
    public Result decodeFrame(ImageProxy image, int rotation) {
        return decoder.decodeFrame(image, rotation);
    }

    @Override
    public float[] locateQrCode(ImageProxy image) {
        return decoder.locateQrCode(image);
    }
}
