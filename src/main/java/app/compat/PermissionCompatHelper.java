package app.compat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import app.content.PermissionCompatBase;

public abstract class PermissionCompatHelper extends PermissionCompatBase {

    public static final int DEFAULT_REQUEST_CODE;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    /**
     * The whole request is rejected before the system is asked if any entry is null or empty. The
     * message lists the full array.
     */
    public static void requestPermissionsCompat(int requestCode, Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions "
                        + Arrays.toString(permissions)
                        + " must not contain null or empty values");
            }
        }

        if (activity instanceof PermissionRequester) {
            // A PermissionRequester activity must also be a FragmentActivity, or this cast throws.
            // A request code of -1 skips the call to i.
            FragmentActivity fragmentActivity = (FragmentActivity) ((PermissionRequester) activity);
            if (requestCode != -1 && !fragmentActivity.N) {
                FragmentActivity.i(requestCode);
            }
        }
        activity.requestPermissions(permissions, requestCode);
    }

}
