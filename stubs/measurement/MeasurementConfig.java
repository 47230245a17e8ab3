/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

import java.util.HashSet;
import java.util.Set;

/**
 * Screen tracking is on; feature flags are off until enabled.
 */
public final class MeasurementConfig {
    public boolean screenTracking = true;
    public final Set<String> enabledFlags = new HashSet<>();

    public boolean isScreenTrackingEnabled() {
        return screenTracking;
    }

    public boolean isEnabled(String appId, String flag) {
        return enabledFlags.contains(flag);
    }
}
