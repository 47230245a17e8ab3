/*
 * Decodes camera frames from the Y plane of YUV_420_888 images. decodeFrame copies the luminance
 * bytes and can rotate them 90 degrees clockwise. It then crops a centered square whose side is
 * cropRatio times the shorter edge and hands it to the subclass's decodeCrop. locateQrCode runs
 * ZXing's QR detector on the same square of the unrotated frame and returns three finder-pattern
 * centers as six floats. hints and tryHarder are fields for subclasses to apply.
 */
package barcode.frame;

import android.graphics.ImageFormat;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;

import androidx.camera.core.ImageProxy;

import com.tordevio.core.log.LogUtils;

import java.nio.ByteBuffer;
import java.util.Map;

public abstract class FrameDecoderBase implements FrameDecoder {

    public Map hints;

    /**
     * 截取画面中间正方形区域时，边长占画面短边的比例
     */
    public float cropRatio;

    public boolean tryHarder;

    @Override
    public final Result decodeFrame(ImageProxy image, int rotation) {
        Result rawResult = null;
        // Any other format is only logged, and null is returned.
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();//plane[0]为Y亮度
            int width, height;
            byte[] data = new byte[buffer.remaining()];
            LogUtils.d("image degree => " + image.getImageInfo().getRotationDegrees());
            buffer.get(data);
            width = image.getWidth();
            height = image.getHeight();
            if (rotation == 1) {
                byte[] rotatedData = new byte[data.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixel (x, y) of the width-wide frame becomes row x, column height-1-y of
                        // a height-wide image; with width 4 and height 3, pixel (0, 0) lands at
                        // index 2, the top-right, as a clockwise turn requires.
                        rotatedData[x * height + height - y - 1] = data[y * width + x];    //图像顺时针旋转
                    }
                }

                // The rotated image is height pixels wide and width tall, so the two sizes are
                // passed swapped.
                rawResult = decodeCenterSquare(height, width, rotatedData);
            } else {
                rawResult = decodeCenterSquare(width, height, data);
            }
        }else {
            LogUtils.w("imageFormat: " + image.getFormat());
        }

        return rawResult;
    }

    /**
     * 截取画面中心的正方形区域解码
     */
    public final Result decodeCenterSquare(int width, int height, byte[] data) {
        int minSize = Math.min(width, height);
        // Example: a 640x480 frame with cropRatio 0.8 gives minSize 480 and cutSize 384, so left
        // is (640-384)/2 = 128 and top is (480-384)/2 = 48.
        int cutSize = (int) (minSize * cropRatio);
        //截取正方形
        int left = (width - cutSize) / 2, top = (height - cutSize) / 2;
        return decodeCrop(data, width, height, left, top, cutSize, cutSize);
    }

    /**
     * 用ZXing的定位检测在decodeCenterSquare的同一区域找二维码，画面不旋转（边长不变）
     */
    @Override
    public final float[] locateQrCode(ImageProxy image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // decodeFrame's get leaves the position at the end of the buffer; without the rewind
        // remaining() would be 0 and no pixels would be read.
        buffer.rewind();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int width = image.getWidth(), height = image.getHeight();
        int cutSize = (int) (Math.min(width, height) * cropRatio);
        // No rotation is applied, so the square matches decodeFrame's only for rotation 0, and the
        // returned coordinates are relative to the crop's top-left corner.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, (width - cutSize) / 2, (height - cutSize) / 2, cutSize, cutSize, false);
        try {
            ResultPoint[] found = new Detector(new HybridBinarizer(source).getBlackMatrix()).detect().getPoints();
            // ZXing's QR detector puts the three finder-pattern centers first, bottom-left,
            // top-left, top-right; any alignment point after them is dropped.
            return new float[]{found[0].getX(), found[0].getY(), found[1].getX(), found[1].getY(), found[2].getX(), found[2].getY()};
        } catch (NotFoundException | FormatException e) {
            // No QR code found or an unreadable layout gives null instead of an exception.
            return null;
        }
    }

    /**
     * data is the full dataWidth x dataHeight frame; left, top, width and height give the crop
     * rectangle inside it.
     */
    public abstract Result decodeCrop(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height);

}
