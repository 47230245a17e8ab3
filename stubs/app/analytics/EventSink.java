/*
 * Part of the Firebase Analytics connector stand-in (a service that is not rebuilt here).
 */
package app.analytics;

import android.os.Bundle;

/**
 * Where the connector sends events.
 */
public interface EventSink {
    void logEvent(String name, Bundle params);
}
