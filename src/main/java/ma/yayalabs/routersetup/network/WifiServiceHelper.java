/*
 * Takes a one-time snapshot of the current Wi-Fi link in the constructor from WifiManager's DHCP
 * info and connection info, and turns the int addresses into dotted strings with IpTranslator. The
 * getters return these stored strings, so a fresh instance is needed to see later changes.
 * getMacAddr is static and separate: it reads the hardware address of the wlan0 network interface.
 */
package ma.yayalabs.routersetup.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import io.evercam.network.discovery.IpTranslator;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WifiServiceHelper {

    private static byte[] address2ByteArray(int address) {
        return new byte[]{(byte) (address & 0xff),
                (byte) ((address >> 8) & 0xff), (byte) ((address >> 16) & 0xff),
                (byte) ((address >> 24) & 0xff)};
    }

    private WifiManager wifiManager;
    private DhcpInfo dhcpInfo;
    private String ipAddress;
    private String netmask;
    private String getway;
    private String dns1;
    private String dns2;
    private String serverAddress;
    private String leaseDuration;
    private String ssid;
    private String cidr;
    private short prefixLength;
    private Context context;
    private WifiInfo connectionInfo;

    public WifiServiceHelper(Context _context) {
        this.context = _context;
        this.wifiManager = (WifiManager) _context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        dhcpInfo = wifiManager.getDhcpInfo();


        connectionInfo = wifiManager.getConnectionInfo();


        // The CIDR always uses /24, whatever the DHCP netmask is.
        prefixLength = 24;
        netmask = IpTranslator.getIpFromIntSigned(dhcpInfo.netmask);

        this.wifiManager = (WifiManager) _context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Each getDhcpInfo call here asks WifiManager again rather than reusing the dhcpInfo
        // field.
        getway = IpTranslator.getIpFromIntSigned(wifiManager.getDhcpInfo().gateway);
        ipAddress = IpTranslator.getIpFromIntSigned(wifiManager
                .getDhcpInfo().ipAddress);
        cidr = ipAddress + '/' + prefixLength;
        netmask = IpTranslator.getIpFromIntSigned(wifiManager.getDhcpInfo().netmask);
        serverAddress = IpTranslator.getIpFromIntSigned(wifiManager
                .getDhcpInfo().serverAddress);
        ssid = wifiManager.getConnectionInfo().getSSID();
        // The regex removes one leading and one trailing double quote, so "HomeNet" in quotes
        // becomes HomeNet, and an unquoted name is left as it is.
        ssid = ssid.replaceAll("^\"|\"$", "");


        // The raw DhcpInfo int, written out as decimal text.
        leaseDuration = String.valueOf(dhcpInfo.leaseDuration);

        // When the connection info fetched earlier has a non-empty SSID, its unquoted value
        // replaces the one read just above.
        if (connectionInfo != null && connectionInfo.getSSID() != null && !connectionInfo.getSSID().isEmpty()) {
          ssid =  connectionInfo.getSSID().replaceAll("^\"|\"$", "");
        }
    }



    /**
     * Returns 02:00:00:00:00:00 when no interface is named wlan0 or when any exception occurs, and
     * an empty string when wlan0 has no hardware address. Otherwise each byte becomes two
     * uppercase hex digits followed by a colon, with the final colon removed. For example, bytes
     * 0x0A, 0xFF give "0A:FF", because %X formats a negative byte as its unsigned value.
     */
    public static String getMacAddr() {

        String macAddress = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // The name match ignores case, and the loop stops at the first matching interface.
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) return "";
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    macAddress = buf.toString();
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return  macAddress;

    }


    public String getGetway() {
        return getway;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLeaseDuration() {
        return leaseDuration;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSsid() {
        return ssid;
    }
    public String getCidr() {
        return cidr;
    }
    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }



    public short getPrefixLength() {
        return prefixLength;
    }
}
