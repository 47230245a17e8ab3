/*
 * Stand-in for CameraX's device surface manager (this host has no camera): it takes the cameras
 * that are asked for, and refuses one that the settings do not know.
 */
package camera.device;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;

import java.util.LinkedHashSet;

import camera.settings.CameraSettings;

public final class CameraDeviceFactory {
    public final Context context;
    public final LinkedHashSet<String> cameraIds;

    public CameraDeviceFactory(Context context, CameraSettings settings, LinkedHashSet cameraIds) throws CameraUnavailableException {
        for (Object id : cameraIds) {
            if (!settings.cameraIds.contains(id)) {
                throw new CameraUnavailableException("no camera " + id);
            }
        }
        this.context = context;
        this.cameraIds = new LinkedHashSet<String>(cameraIds);
    }
}
