/*
 * Requests runtime permissions from an activity after two checks. Any null or empty permission
 * name throws before anything is requested. An activity that validates request codes gets to check
 * the code first. Only then is Activity.requestPermissions called.
 */
package app.compat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

public abstract class PermissionCompatHelper extends ContextCompat {

    public static final int DEFAULT_REQUEST_CODE;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    public static void requestPermissionsCompat(int requestCode, Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // TextUtils.isEmpty is true for both null and "", so either one rejects the whole
            // array.
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions "
                        + Arrays.toString(permissions)
                        + " must not contain null or empty values");
            }
        }

        // The validator can throw for a code it does not accept, which stops the request before it
        // is sent.
        if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
            // A request code of -1 skips the validation.
            if (requestCode != -1) {
                ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
            }
        }
        activity.requestPermissions(permissions, requestCode);
    }

}
