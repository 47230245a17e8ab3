package barcode.frame;

import barcode.core.QrResult;

import camera.image.CameraImage;

public interface FrameDecoder {

    /**
     * 返回解码后的二维码信息，没解码到则返回null
     * <p>
     * rotation为1时，画面先顺时针旋转90度再解码
     */
    QrResult decodeFrame(CameraImage image, int rotation);
}
