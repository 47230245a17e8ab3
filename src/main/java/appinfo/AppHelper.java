/*
 * Gets the current process's name from ContextUtils, using this process's id.
 */
package appinfo;

import android.content.Context;

import utils.ContextUtils;

public final class AppHelper {
    public static String processName;
    public static Context context;

    public static String getCurrentProcessName() {
        return ContextUtils.getProcessName(android.os.Process.myPid());
    }
}
