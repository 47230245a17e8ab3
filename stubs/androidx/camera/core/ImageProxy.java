/*
 * Part of the CameraX stand-in (this host has no camera): the public names the app calls, a
 * camera whose torch, zoom and focus are state, and frames made from the image file named by the
 * system property camera.scene.
 */
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
