/*
 * Re-sends any received broadcast as an in-app local broadcast with action WIFI_STATE_CHANGED,
 * carrying the current Wi-Fi enabled flag under WIFI_STATE_EXTRA.
 */
package ma.yayalabs.routersetup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ma.yayalabs.routersetup.network.ConnectivityHelper;

public class WifiStateReceiverImpl extends BroadcastReceiver {

    public static final String WIFI_STATE_CHANGED = "wifi_state_changed";
    public static final String WIFI_STATE_EXTRA = "wifi_state_extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent broadcastIntent = new Intent(WIFI_STATE_CHANGED);
        // The flag is read from ConnectivityHelper at delivery time, not from the incoming intent.
        boolean isWifiEnabled = ConnectivityHelper.isWifiEnabled(context);
        broadcastIntent.putExtra(WIFI_STATE_EXTRA, isWifiEnabled);
        // Only receivers registered with LocalBroadcastManager, not with the Context, get this
        // intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }
}
