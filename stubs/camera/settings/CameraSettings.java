/*
 * Stand-in for CameraX's camera manager wrapper (this host has no camera): the cameras it knows.
 */
package camera.settings;

import java.util.Collections;
import java.util.Set;

public final class CameraSettings {
    public final Set<String> cameraIds;

    public CameraSettings(Set<String> cameraIds) {
        this.cameraIds = Collections.unmodifiableSet(cameraIds);
    }
}
