/*
 * Runs as a JUnit test used as a manual start: it sets Phone's Wi-Fi from system properties,
 * launches MainActivity, prints the view tree below the toolbar's parent, then draws the decor
 * view into a PNG, which native graphics mode fills with real pixels.
 */
package ma.yayalabs.routersetup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric's phone, with its Wi-Fi from -D properties (wifi=on|off, ssid, gateway,
 * device.ip), launches MainActivity, prints what the screen shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        boolean on = !"off".equals(System.getProperty("wifi", "on"));
        String gateway = System.getProperty("gateway");
        // Without a gateway property, the host's first complete ARP entry is used so the router
        // MAC lookup finds a match; arpEntry throws when none exists.
        if (on && gateway == null) gateway = Phone.arpEntry()[0];
        // With Wi-Fi off the gateway passes as null, so setWifi leaves the DHCP info untouched.
        Phone.setWifi(on, System.getProperty("ssid", "HomeNet"), on ? gateway : null,
                System.getProperty("device.ip", "0.0.0.0"));
        MainActivity activity = Phone.launch().get();

        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        print((ViewGroup) activity.findViewById(R.id.toolbar).getParent(), "");

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    /** Each view with an id, shown or hidden, and the text of each shown one. */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
        if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + name + (view.isShown() ? text : " (hidden)"));
        } else if (view.isShown() && !text.isEmpty()) {
            // substring(2) drops the ": " that was prefixed above.
            System.out.println(indent + text.substring(2));
        }
        // Children of a hidden group are never visited, so only the group itself is listed as
        // hidden.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
