/*
 * Answers whether Wi-Fi is switched on, whether or not any network is joined.
 */
package ma.yayalabs.routersetup.network;

import android.content.Context;
import android.net.wifi.WifiManager;

public class ConnectivityHelper {

    /**
     * True when the device's Wi-Fi is switched on, as WifiManager reports it.
     */
    public static boolean isWifiEnabled(Context context) {
        // Asking the application context keeps the WifiManager off any shorter-lived context
        // passed in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }
}
