package wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the system Wi-Fi service that ScanResultHandler configures networks through.
 */
public final class WifiAdmin {
    public final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
