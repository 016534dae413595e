/*
 * Shows the current Wi-Fi link: the router's gateway IP, the router's MAC from the ARP table, the
 * SSID, and this device's IP and MAC. When Wi-Fi is disabled it shows a Wi-Fi-off panel instead.
 * updateWifiState picks which panel is visible and, when Wi-Fi is on, calls displayConnectionInfo,
 * which fills the views and stores the gateway in routerIp. openSetupPage later reads routerIp to
 * open the router's page in a browser. Views must be bound in onCreate before any of these run,
 * and the two receivers are registered in onResume and removed again in onPause.
 */
package ma.yayalabs.routersetup;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.stealthcopter.networktools.ARPInfo;

import ma.yayalabs.routersetup.network.ConnectivityHelper;
import ma.yayalabs.routersetup.network.WifiServiceHelper;
import ma.yayalabs.routersetup.receiver.WifiStateReceiver;
import ma.yayalabs.routersetup.receiver.WifiStateReceiverImpl;

public class MainActivity extends AppCompatActivity {
    public static final String RECEIVER_KEY = "receiver";
    public static final String SCAN_RESULTS = "scan_results";
    @BindView(R.id.ip)
    TextView textViewIp;
    @BindView(R.id.ssid)
    TextView textViewSsid;
    @BindView(R.id.mac)
    TextView textViewMac;
    @BindView(R.id.ip_dev)
    TextView textViewDevIp;
    @BindView(R.id.mac_dev)
    TextView textViewDevMac;
    @BindView(R.id.img_no_wifi)
    AppCompatImageView imgNoWIFI;
    @BindView(R.id.info_wifi_off)
    FrameLayout layoutInfoWifiOff;
    @BindView(R.id.ssid_info)
    FrameLayout layoutSSIDInfo;
    @BindView(R.id.btn_setup)
    Button setupBtn;
    private WifiServiceHelper helper;
    private String routerIp;
    /**
     * mLocalReceiver is built with this activity and listens on the local broadcast manager for
     * WIFI_STATE_CHANGED, while mReceiver listens for system connectivity changes. Both are
     * created once per instance, so onPause unregisters the same objects that onResume registered.
     */
    private BroadcastReceiver mLocalReceiver = new WifiStateReceiver(this);
    private WifiStateReceiverImpl mReceiver = new WifiStateReceiverImpl();
    private Bundle connectionInfoBundle;
    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before updateWifiState below, which dereferences the bound setupBtn.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The thread hands the first fetch to the UI thread, which alone may touch the views. Any
        // exception from that update is printed and dropped, so a failure in it does not crash.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateWifiState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        t.start();

        // When Wi-Fi is on, this calls displayConnectionInfo now; the update that the thread above
        // posts runs after onCreate.
        updateWifiState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Context.unregisterReceiver throws for a receiver that is not registered, so this relies
        // on onResume having registered mReceiver earlier in the lifecycle.
        unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so it always balances the
        // unregister in onPause.
        registerReceiver(mReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, new IntentFilter(WifiStateReceiverImpl.WIFI_STATE_CHANGED));
    }


    /**
     * Touches views, so callers must be on the UI thread. With Wi-Fi on, it hides the off panel
     * and the no-Wi-Fi image, fills the info panels and shows both buttons. With Wi-Fi off, it
     * hides the three info panels and both buttons and shows the off panel and the image.
     */
    public void updateWifiState() {
        if (ConnectivityHelper.isWifiEnabled(this)) {
            findViewById(R.id.info_wifi_off).setVisibility(View.GONE);
            displayConnectionInfo();
            setupBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.img_no_wifi).setVisibility(View.GONE);
            findViewById(R.id.btn_whomapp).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.ssid_info).setVisibility(View.GONE);
            findViewById(R.id.device_info).setVisibility(View.GONE);
            findViewById(R.id.router_info).setVisibility(View.GONE);
            findViewById(R.id.info_wifi_off).setVisibility(View.GONE);
            findViewById(R.id.info_wifi_off).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_whomapp).setVisibility(View.GONE);
            setupBtn.setVisibility(View.GONE);
            findViewById(R.id.img_no_wifi).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds a new helper on every call, so the DHCP and connection values are re-read each time.
     * If the ARP lookup returns null, the router MAC is shown empty.
     */
    public void displayConnectionInfo() {

        helper = new WifiServiceHelper(this);

        String ip = helper.getIpAddress();
        String gwIp = helper.getGetway();
        String ssid = helper.getSsid();

        // Saved for openSetupPage. gwIp is dereferenced on the next line, so the helper must
        // return a non-null gateway string.
        routerIp = gwIp;
        String mac = ARPInfo.getMACFromIPAddress(gwIp.toUpperCase());

        findViewById(R.id.ssid_info).setVisibility(View.VISIBLE);
        findViewById(R.id.router_info).setVisibility(View.VISIBLE);
        findViewById(R.id.device_info).setVisibility(View.VISIBLE);
        textViewIp.setText(gwIp);
        textViewSsid.setText(ssid);
        textViewMac.setText(mac == null ? "" : mac.toUpperCase());
        textViewDevIp.setText(ip);
        textViewDevMac.setText(WifiServiceHelper.getMacAddr());

    }

    @OnClick(R.id.btn_setup)
    public void openSetupPage(View _button) {
        String url = "http://" + routerIp;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.btn_whomapp)
    public void openApp() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed. The
            // exception that startActivity then throws lands in the catch, which opens the app's
            // store listing in a browser instead.
            Intent appIntent = getPackageManager().getLaunchIntentForPackage("ma.yayalabs.whomwifi");
            startActivity(appIntent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ma.yayalabs.whomwifi"));
            startActivity(browserIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the exit item is handled here; every item, this one included, still goes on to the
        // superclass.
        if (item.getItemId() == R.id.action_exit) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
