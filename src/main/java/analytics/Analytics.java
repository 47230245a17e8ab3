/*
 * Keeps one shared instance. Each call to getInstance fetches the FirebaseAnalytics handle for the
 * running application again and stores it before returning the instance.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tordevio.core.FobApp;

/**
 * The app's analytics, on the running application.
 */
public final class Analytics {
    public static final Analytics instance = new Analytics();
    public static volatile FirebaseAnalytics firebaseAnalytics;

    public static Analytics getInstance() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(FobApp.instance);
        return instance;
    }
}
