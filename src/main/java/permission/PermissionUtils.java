package permission;

import android.content.pm.PackageManager;

public final class PermissionUtils {

    /**
     * True when the permission is among the requested ones and its result is a grant.
     */
    public static boolean isGranted(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
