/*
 * Part of the Firebase Analytics connector stand-in (a service that is not rebuilt here).
 */
package analytics.component;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Screens what the connector may log: origins reserved for the SDK itself, reserved event names
 * and parameters, and campaign events that only messaging origins may send.
 */
public final class EventFilter {
    public static final Collection<String> excludedOrigins = Arrays.asList("auto", "app", "am");
    private static final List<String> reservedNames = Arrays.asList("_r", "_dbg", "_o", "_err", "_ev");
    private static final List<String> campaignOrigins = Arrays.asList("fcm", "fdl", "fiam");

    public static boolean isValidParams(Bundle params, String name) {
        if (name == null || name.isEmpty() || reservedNames.contains(name)) {
            return false;
        }
        if (params != null) {
            for (String key : params.keySet()) {
                if (reservedNames.contains(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isAllowed(String origin, String name, Bundle params) {
        return !"_cmp".equals(name) || campaignOrigins.contains(origin);
    }
}
