/*
 * Builds a CameraDeviceFactory from a context, settings and a LinkedHashSet of camera ids, which
 * keeps them in insertion order. A CameraUnavailableException from its constructor is rethrown as
 * InitializationException, so callers handle a single checked type.
 */
package camera.factory;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.LinkedHashSet;

import camera.device.CameraDeviceFactory;

import camera.settings.CameraSettings;

public final class CameraFactory {

    public static CameraDeviceFactory createCamera(Context context, CameraSettings cameraSettings,
                                            LinkedHashSet cameraIds) throws InitializationException {
        try {
            return new CameraDeviceFactory(context, cameraSettings, cameraIds);
        } catch (CameraUnavailableException e) {
            // The original exception is kept as the cause.
            throw new InitializationException(e);
        }
    }
}
