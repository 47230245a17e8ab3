/*
 * Part of the CameraX stand-in (this host has no camera): the public names the app calls, a
 * camera whose torch, zoom and focus are state, and frames made from the image file named by the
 * system property camera.scene.
 */
package androidx.camera.core;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 2;
    public static final int FLAG_AWB = 4;
    public final MeteringPoint point;
    public final int modes;

    FocusMeteringAction(MeteringPoint point, int modes) {
        this.point = point;
        this.modes = modes;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private final int modes;

        public Builder(MeteringPoint point, int modes) {
            this.point = point;
            this.modes = modes;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, modes);
        }
    }
}
