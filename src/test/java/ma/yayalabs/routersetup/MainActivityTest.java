/*
 * Checks MainActivity end to end on Robolectric: each test sets Wi-Fi through Phone, launches the
 * activity, then reads views, started intents or shadow records. The gateway and router MAC come
 * from the host's real ARP table in readArpTable, so the router MAC lookup can find them in
 * /proc/net/arp, while a gateway absent from that table gives an empty MAC.
 */
package ma.yayalabs.routersetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String DEVICE_IP = "198.51.100.7";
    private static final String COMPANION = "ma.yayalabs.whomwifi";
    /**
     * assertWifiLayout expects every view of one array VISIBLE and every view of the other GONE,
     * so hiding with INVISIBLE would fail it.
     */
    private static final int[] WIFI_ON_VIEWS = {R.id.ssid_info, R.id.router_info, R.id.device_info,
            R.id.btn_setup, R.id.btn_whomapp};
    private static final int[] WIFI_OFF_VIEWS = {R.id.img_no_wifi, R.id.info_wifi_off};

    /** Notes each thread that reads the DHCP info. */
    @Implements(WifiManager.class)
    public static class ThreadNotingWifiManager extends ShadowWifiManager {
        /**
         * Synchronized because any thread may call getDhcpInfo; a plain HashSet could lose an
         * entry when two threads add at once.
         */
        static final Set<Thread> READERS = Collections.synchronizedSet(new HashSet<Thread>());

        @Implementation
        protected DhcpInfo getDhcpInfo() {
            READERS.add(Thread.currentThread());
            return super.getDhcpInfo();
        }
    }

    private String gateway;
    private String routerMac;

    @Before
    public void readArpTable() throws Exception {
        // arpEntry throws when the host has no complete ARP entry, which fails every test here
        // before it starts.
        String[] entry = Phone.arpEntry();
        gateway = entry[0];
        routerMac = entry[1];
    }

    private MainActivity launchWifiOn() throws Exception {
        Phone.setWifi(true, "HomeNet", gateway, DEVICE_IP);
        return Phone.launch().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertWifiLayout(MainActivity activity, boolean on) {
        for (int id : WIFI_ON_VIEWS) {
            assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
        for (int id : WIFI_OFF_VIEWS) {
            assertEquals(on ? View.GONE : View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted; getNextStartedActivity then
        // yields null if nothing was started, and callers fail on that null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Wi-Fi switched on or off, and the connectivity change broadcast as the system sends it. */
    private static void switchWifi(boolean on) {
        Phone.wifiManager().setWifiEnabled(on);
        // Broadcasting the connectivity action after flipping the enabled flag mimics the system,
        // and idling delivers it to whatever receiver the activity registered.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheLayoutWithTheToolbarAsActionBar() throws Exception {
        MainActivity activity = launchWifiOn();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Router Setup", activity.getSupportActionBar().getTitle());
        assertEquals("Router Setup", toolbar.getTitle());
    }

    @Test
    public void wifiOnShowsTheConnection() throws Exception {
        MainActivity activity = launchWifiOn();
        assertWifiLayout(activity, true);
        assertEquals(gateway, text(activity, R.id.ip));
        assertEquals("HomeNet", text(activity, R.id.ssid));
        // The ARP table lists lowercase hex, while the screen must show the MAC upper-cased.
        assertEquals(routerMac.toUpperCase(), text(activity, R.id.mac));
        assertEquals(DEVICE_IP, text(activity, R.id.ip_dev));
        // Phone never sets the device MAC, so only its colon-separated upper-case form is checked.
        assertTrue(text(activity, R.id.mac_dev).matches("[0-9A-F]{2}(:[0-9A-F]{2}){5}"));
    }

    @Test
    public void wifiOnWithTheGatewayMissingFromTheArpTableShowsNoRouterMac() throws Exception {
        Phone.setWifi(true, "HomeNet", "203.0.113.9", DEVICE_IP);
        MainActivity activity = Phone.launch().get();
        assertWifiLayout(activity, true);
        assertEquals("203.0.113.9", text(activity, R.id.ip));
        assertEquals("", text(activity, R.id.mac));
    }

    @Test
    @Config(shadows = ThreadNotingWifiManager.class)
    public void connectionIsReadAndShownOnTheMainThreadOnly() throws Exception {
        launchWifiOn();
        // Robolectric runs the test on the main thread, so a single entry means the thread
        // onCreate starts never read the DHCP info.
        assertEquals(Collections.singleton(Thread.currentThread()), ThreadNotingWifiManager.READERS);
    }

    @Test
    public void wifiOffShowsTheNoWifiLayout() throws Exception {
        // what a phone reports with Wi-Fi off: no SSID, and DHCP info of zeros
        Phone.setWifi(false, "<unknown ssid>", "0.0.0.0", "0.0.0.0");
        MainActivity activity = Phone.launch().get();
        assertWifiLayout(activity, false);
        // The first child of the info_wifi_off group holds the message.
        TextView word = (TextView) ((ViewGroup) activity.findViewById(R.id.info_wifi_off)).getChildAt(0);
        assertEquals("Wi-Fi is off", word.getText().toString());
    }

    @Test
    public void connectivityBroadcastSwitchesTheLayoutOnlyWhileResumed() throws Exception {
        Phone.setWifi(true, "HomeNet", gateway, DEVICE_IP);
        ActivityController<MainActivity> controller = Phone.launch();
        MainActivity activity = controller.get();

        switchWifi(false);
        assertWifiLayout(activity, false);
        switchWifi(true);
        assertWifiLayout(activity, true);

        // Once paused the layout must ignore the broadcast, which holds only if the receiver is
        // dropped or ignored on pause.
        controller.pause();
        switchWifi(false);
        assertWifiLayout(activity, true);
    }

    @Test
    public void setupButtonOpensTheRouterPage() throws Exception {
        Intent started = click(launchWifiOn(), R.id.btn_setup);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://" + gateway, started.getDataString());
    }

    @Test
    public void companionButtonOpensTheStorePageWithoutTheApp() throws Exception {
        // No companion package is registered with the package manager, so the button falls back to
        // the store page.
        Intent started = click(launchWifiOn(), R.id.btn_whomapp);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + COMPANION, started.getDataString());
    }

    @Test
    public void companionButtonLaunchesTheInstalledApp() throws Exception {
        MainActivity activity = launchWifiOn();
        ComponentName app = new ComponentName(COMPANION, COMPANION + ".Main");
        // Adding the activity with a MAIN/LAUNCHER filter makes the package manager report a
        // launchable COMPANION app, so the click starts that component directly with no data URI.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcher);

        Intent started = click(activity, R.id.btn_whomapp);
        assertEquals(app, started.getComponent());
        assertNull(started.getData());
    }

    @Test
    public void exitMenuItemFinishesTheActivity() throws Exception {
        MainActivity activity = launchWifiOn();
        // clickMenuItem dispatches through the activity's options-item handling, and the exit item
        // must end in finish.
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }
}
