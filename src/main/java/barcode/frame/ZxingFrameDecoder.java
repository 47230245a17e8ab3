/*
 * Decodes a cropped frame region with a shared MultiFormatReader. It wraps the crop in a luminance
 * source and first decodes with the hybrid binarizer. If tryHarder is set and that fails, it
 * retries with the global histogram binarizer. All exceptions are swallowed, so a miss shows up as
 * null, and the reader is reset after every call.
 */
package barcode.frame;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.Result;

import com.tordevio.core.log.LogUtils;

public final class ZxingFrameDecoder extends FrameDecoderBase {

    /**
     * Must be set before decodeCrop; decodeCrop sets its hints and resets it, and decodeImage
     * decodes with it.
     */
    public MultiFormatReader reader;

    @Override
    public final Result decodeCrop(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;

        try {
            long startTime = System.currentTimeMillis();
            reader.setHints(hints);
            source = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, left, top, width, height, false);
            rawResult = decodeImage(source, tryHarder);
            if (rawResult != null) {
                // The elapsed time is logged only when a barcode was decoded.
                LogUtils.i("Found barcode in " + ( System.currentTimeMillis() - startTime ) + " ms");
            }

        } catch (Exception re) {
            // continue
        } finally {
            // Runs after success and failure alike, so no reader state carries over to the next
            // frame.
            reader.reset();
        }

        return rawResult;
    }

    public final Result decodeImage(LuminanceSource source, boolean tryHarder) {
        Result result = null;
        BinaryBitmap bitmap;

        try {
            MultiFormatReader multiReader = reader;
            // HybridBinarizer picks a threshold per local block, which copes with uneven lighting
            // across the crop.
            bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState sets default hints only while none are set, so hints already applied
            // in decodeCrop are not replaced.
            result = multiReader.decodeWithState(bitmap);

        } catch (Exception re) {
            // continue
        }

        // tryHarder时改用直方图二值化再试一次
        if (tryHarder && result == null) {
            try {
                MultiFormatReader multiReader = reader;
                // The same source is reused with one global threshold from its luminance
                // histogram; this second pass runs only when tryHarder is set and the first found
                // nothing.
                bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                result = multiReader.decodeWithState(bitmap);

            } catch (Exception re) {
                // continue
            }
        }

        return result;
    }
}
