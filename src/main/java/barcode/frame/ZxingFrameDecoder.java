package barcode.frame;

import barcode.common.GlobalHistogramBinarizer;
import barcode.common.HybridBinarizer;
import barcode.core.Luminance;
import barcode.core.LuminanceSource;
import barcode.core.MultiFormatReader;
import barcode.core.QrResult;

import com.tordevio.core.log.LogUtils;
import com.google.android.gms.internal.measurement.z2_2;

/**
 * Decodes with a hybrid binarizer first. When tryHarder is set, it retries with a global histogram
 * binarizer.
 */
public final class ZxingFrameDecoder extends FrameDecoderBase {

    public MultiFormatReader reader;

    @Override
    public final QrResult decodeCrop(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        QrResult rawResult = null;
        Luminance source = null;

        try {
            long startTime = System.currentTimeMillis();
            // Hints are applied again on every frame, so changes to the hints field take effect on
            // the next decode.
            reader.setHints(hints);
            source = new Luminance(data, dataWidth, dataHeight, left, top, width, height);
            rawResult = decodeImage(source, tryHarder);
            if (rawResult != null) {
                LogUtils.i("Found barcode in " + ( System.currentTimeMillis() - startTime ) + " ms");
            }

        } catch (Exception re) {
            // continue
        } finally {
            // Runs in finally so the reader's state is cleared even after a failure.
            reader.reset();
        }

        return rawResult;
    }

    public final QrResult decodeImage(LuminanceSource source, boolean tryHarder) {
        QrResult result = null;
        z2_2 bitmap;

        try {
            MultiFormatReader multiReader = reader;
            bitmap = new z2_2(new HybridBinarizer(source));
            // setHints(null) is called only while readers is still null, so hints already applied
            // in decodeCrop are not replaced.
            if (multiReader.readers == null) {
                multiReader.setHints(null);
            }
            result = multiReader.decodeInternal(bitmap);

        } catch (Exception re) {
            // continue
        }

        // tryHarder时改用直方图二值化再试一次
        if (tryHarder && result == null) {
            // Reached whether the first pass threw or simply found nothing.
            try {
                MultiFormatReader multiReader = reader;
                bitmap = new z2_2(new GlobalHistogramBinarizer(source));
                if (multiReader.readers == null) {
                    multiReader.setHints(null);
                }
                result = multiReader.decodeInternal(bitmap);

            } catch (Exception re) {
                // continue
            }
        }

        return result;
    }
}
