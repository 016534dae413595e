/*
 * Forwards every broadcast it receives to the MainActivity given at construction by calling
 * updateWifiState, ignoring the intent's action and extras.
 */
package ma.yayalabs.routersetup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ma.yayalabs.routersetup.MainActivity;

public class WifiStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public WifiStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateWifiState();
    }
}
