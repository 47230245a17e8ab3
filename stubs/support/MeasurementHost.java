/*
 * Part of the Firebase Analytics connector stand-in (a service that is not rebuilt here).
 */
package support;

import com.google.android.gms.internal.measurement.MeasurementClient;

/**
 * The measurement SDK object that holds the client queue.
 */
public final class MeasurementHost {
    public final MeasurementClient client;

    public MeasurementHost(MeasurementClient client) {
        this.client = client;
    }
}
