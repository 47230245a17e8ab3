package callbacks;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import me.devilsen.czxing.code.CodeResult;

import scanner.CameraScanner;

/**
 * Kind 5: the scanner's analyzer. While analysing and no result is being handled, it reports the
 * frame's brightness and decodes the frame; a decoded code is published to the scanner's result
 * data, and a QR code that is only located goes to the scanner's auto-zoom. Every frame is closed,
 * so the camera sends the next one.
 */
public final class DispatchCallback implements ImageAnalysis.Analyzer {
    /**
     * Average luminance below which the scene counts as dark.
     */
    public static final int DARK_LUMINANCE = 60;
    public final int kind;
    public final CameraScanner scanner;
    public final CountDownLatch firstFrame;

    public DispatchCallback(int kind, CameraScanner scanner, CountDownLatch firstFrame) {
        this.kind = kind;
        this.scanner = scanner;
        this.firstFrame = firstFrame;
    }

    @Override
    public void analyze(ImageProxy image) {
        try {
            if (scanner.analyzing && !scanner.handlingResult && scanner.analysisConfig != null) {
                scanner.onAnalysisBrightness(averageLuminance(image.getPlanes()[0].getBuffer()) < DARK_LUMINANCE);
                Result result = scanner.analysisConfig.decodeFrame(image, scanner.orientation);
                if (result != null) {
                    scanner.resultData.postValue(result);
                } else {
                    // A QR code that is located but not read is reported without text, as czxing's
                    // reader reports it, for the scanner's auto-zoom.
                    float[] points = scanner.analysisConfig.locateQrCode(image);
                    if (points != null) {
                        scanner.onReadCodeResult(new CodeResult(null, BarcodeFormat.QR_CODE, points));
                    }
                }
            }
        } finally {
            image.close();
            firstFrame.countDown();
        }
    }

    public static int averageLuminance(ByteBuffer buffer) {
        int count = buffer.remaining();
        if (count == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = buffer.position(); i < buffer.limit(); i++) {
            sum += buffer.get(i) & 0xff;
        }
        return (int) (sum / count);
    }
}
