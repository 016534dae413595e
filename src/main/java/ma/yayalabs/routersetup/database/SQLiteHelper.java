/*
 * Looks up a device maker by the first three bytes of a MAC address in a SQLite database that
 * SQLiteAssetHelper provides from app assets. getManufacturer reduces the MAC to a six-hex-digit
 * prefix, queries the manufacturer table for rows whose mac equals that prefix, and fills a
 * Manufacturer from the first match or from a fallback record.
 */
package ma.yayalabs.routersetup.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import ma.yayalabs.routersetup.model.Manufacturer;

public class SQLiteHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "manfacturers.db";
    private static final String TABLE_MANUFACTURER = "manufacturer";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_MAC = "mac";
    private static final String KEY_LOGO = "logo";
    /**
     * The order matters: getManufacturer reads cursor index 0 as the id, 1 as the name and 2 as
     * the logo.
     */
    private static final String[] COLUMNS = {KEY_ID, KEY_NAME, KEY_LOGO};

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Trace: "aa:bb:cc:11:22:33" becomes "aabbcc112233" and then "AABBCC". The length is checked
     * before the colons are removed, and null or anything under 8 characters gives an empty
     * string. Only colons are stripped, so a dash-separated MAC keeps its dashes in the prefix.
     */
    private static String getMACSubstr(String mac) {
        String res = "";
        if (mac != null && mac.length() >= 8) {
            mac = mac.replace(":", "");
            res = mac.substring(0, 6).toUpperCase();
        }
        return res;
    }

    public Manufacturer getManufacturer(String mac) {
        SQLiteDatabase db = this.getReadableDatabase();
        // build query
        Cursor cursor = db.query(TABLE_MANUFACTURER, // a. table
                COLUMNS, // b. column names
                " mac = ?", // c. selections
                new String[]{getMACSubstr(mac)}, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); // h. limit
        Manufacturer manufacturer = new Manufacturer();
        // Only the first row is read. The id column is parsed as an int, so non-numeric text would
        // throw NumberFormatException.
        if (cursor != null && cursor.getCount() > 0) {
            //Fetch Result
            cursor.moveToFirst();
            manufacturer.setId(Integer.parseInt(cursor.getString(0)));
            manufacturer.setName(cursor.getString(1));
            manufacturer.setLogo(cursor.getString(2));
        } else {
            // Gives callers a displayable record (id -1, placeholder name, the user logo) when no
            // prefix matches.
            manufacturer.setId(-1);
            manufacturer.setName("<UNKNOWN>");
            manufacturer.setLogo("user");
        }
        if (cursor != null) cursor.close();
        // Stores the full MAC that was passed in, not the prefix used for the query.
        manufacturer.setMac(mac);
        Log.d("getManufacturer(" + mac + ")", manufacturer.toString());
        return manufacturer;
    }
}
