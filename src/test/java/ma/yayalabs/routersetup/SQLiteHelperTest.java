/*
 * Looks up makers through a real SQLiteHelper on Robolectric's application and checks every
 * Manufacturer field for a known prefix, an unknown address and one too short to match.
 */
package ma.yayalabs.routersetup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.yayalabs.routersetup.database.SQLiteHelper;
import ma.yayalabs.routersetup.model.Manufacturer;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {

    private static void assertManufacturer(int id, String name, String logo, String mac, Manufacturer found) {
        assertEquals(id, found.getId());
        assertEquals(name, found.getName());
        assertEquals(logo, found.getLogo());
        assertEquals(mac, found.getMac());
    }

    @Test
    public void looksUpTheMakerByTheMacPrefix() {
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
        // The match comes from the d0:37:45 prefix, yet the returned MAC is the full address
        // passed in.
        assertManufacturer(1, "TP-LINK TECHNOLOGIES CO.,LTD.", "tplink", "d0:37:45:12:34:56",
                helper.getManufacturer("d0:37:45:12:34:56"));
        // Unknown addresses give id -1, name <UNKNOWN> and logo user, still echoing the input as
        // MAC.
        assertManufacturer(-1, "<UNKNOWN>", "user", "aa:bb:cc:dd:ee:ff",
                helper.getManufacturer("aa:bb:cc:dd:ee:ff"));
        // seven characters: too short, though its digits would match
        assertManufacturer(-1, "<UNKNOWN>", "user", "d0:3745", helper.getManufacturer("d0:3745"));
    }
}
