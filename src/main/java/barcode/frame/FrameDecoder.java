package barcode.frame;

import com.google.zxing.Result;

import androidx.camera.core.ImageProxy;

/**
 * Per-frame barcode work on camera images: one call decodes a frame, the other only finds a QR
 * code's finder patterns when decoding failed.
 */
public interface FrameDecoder {

    /**
     * 返回解码后的二维码信息，没解码到则返回null
     * <p>
     * rotation为1时，画面先顺时针旋转90度再解码
     */
    Result decodeFrame(ImageProxy image, int rotation);

    /**
     * 没解码到时，在同一中心正方形里找二维码的位置：返回其定位图形的中心坐标(x, y)，找不到则返回null
     */
    float[] locateQrCode(ImageProxy image);
}
