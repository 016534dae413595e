/*
 * Sets the phone's Wi-Fi through Robolectric's WifiManager shadow and launches MainActivity once
 * its background work is done; setWifi must come before launch, since the activity reads the
 * connection as it starts.
 */
package ma.yayalabs.routersetup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The stand-in phone's Wi-Fi, as the tests and the Launch start set it, and MainActivity launched on it.
 */
final class Phone {

    /** IP and hardware address of the first complete entry in this machine's ARP table. */
    static String[] arpEntry() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("/proc/net/arp"));
        // subList(1, ...) skips the column-heading line.
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.trim().split("\\s+");
            // Flag 0x2 marks a complete entry with a resolved hardware address; other entries are
            // passed over.
            if (fields[2].equals("0x2")) return new String[]{fields[0], fields[3]};
        }
        throw new IllegalStateException("no complete entry in /proc/net/arp");
    }

    /** An address as Android holds it in an int, low byte first. */
    static int address(String dotted) {
        String[] parts = dotted.split("\\.");
        int address = 0;
        for (int i = 3; i >= 0; i--) address = (address << 8) | Integer.parseInt(parts[i]);
        return address;
    }

    static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Wi-Fi on or off, the SSID, and the DHCP info unless gateway is null. */
    static void setWifi(boolean on, String ssid, String gateway, String deviceIp) {
        wifiManager().setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager()).setConnectionInfo(info);
        // A null gateway leaves the shadow's DHCP info as it was.
        if (gateway == null) return;
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = address(gateway);
        // The server address copies the gateway, which WifiServiceHelperTest expects.
        dhcp.serverAddress = dhcp.gateway;
        dhcp.ipAddress = address(deviceIp);
        dhcp.netmask = address("255.255.255.0");
        dhcp.leaseDuration = 86400;
        shadowOf(wifiManager()).setDhcpInfo(dhcp);
    }

    /** Launches MainActivity, waits for the thread that its onCreate starts, then runs the main looper. */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed threads get the Thread-N default name; each new one is joined for at most
            // ten seconds, and launch goes on even if it is still running.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        }
        // Idling runs whatever that thread posted back to the main looper, so views show their
        // final values.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
