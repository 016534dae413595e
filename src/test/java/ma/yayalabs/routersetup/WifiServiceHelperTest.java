/*
 * Checks that WifiServiceHelper, built after Phone sets Wi-Fi, turns the shadow's DHCP and
 * connection info into dotted and decimal text.
 */
package ma.yayalabs.routersetup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.yayalabs.routersetup.network.WifiServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class WifiServiceHelperTest {

    @Test
    public void snapshotReadsTheDhcpAndConnectionInfo() {
        Phone.setWifi(true, "HomeNet", "198.51.100.1", "198.51.100.7");
        WifiServiceHelper helper = new WifiServiceHelper(RuntimeEnvironment.getApplication());
        assertEquals("198.51.100.1", helper.getGetway());
        assertEquals("198.51.100.1", helper.getServerAddress());
        assertEquals("198.51.100.7", helper.getIpAddress());
        assertEquals("255.255.255.0", helper.getNetmask());
        // Lease duration is printed as its plain number of seconds.
        assertEquals("86400", helper.getLeaseDuration());
        assertEquals("198.51.100.7/24", helper.getCidr());
        assertEquals("HomeNet", helper.getSsid());
    }
}
