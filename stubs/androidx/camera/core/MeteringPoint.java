/*
 * Part of the CameraX stand-in (this host has no camera): the public names the app calls, a
 * camera whose torch, zoom and focus are state, and frames made from the image file named by the
 * system property camera.scene.
 */
package androidx.camera.core;

/**
 * A point normalised to 0..1 over the preview, with the size of its metering area.
 */
public final class MeteringPoint {
    public final float x;
    public final float y;
    public final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
