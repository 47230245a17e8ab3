/*
 * Part of the Firebase Analytics connector stand-in (a service that is not rebuilt here).
 */
package support;

import com.google.android.gms.internal.measurement.b1_2;

/**
 * The measurement SDK object that holds the client queue.
 */
public final class MeasurementHost {
    public final b1_2 client;

    public MeasurementHost(b1_2 client) {
        this.client = client;
    }
}
