/*
 * Connects MainActivity's annotated fields to views found by id under a source view, attaches
 * click listeners to the setup button and the second button, and undoes all of it in unbind. Each
 * lookup is required, so a missing id or a view of the wrong type fails at bind time with the
 * field's description in the message. The two view fields keep the buttons so that unbind can
 * detach their listeners.
 */
package ma.yayalabs.routersetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230757;

  private View view2131230758;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the content only after setContentView, which MainActivity calls before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.textViewIp = Utils.findRequiredViewAsType(source, R.id.ip, "field 'textViewIp'", TextView.class);
    target.textViewSsid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'textViewSsid'", TextView.class);
    target.textViewMac = Utils.findRequiredViewAsType(source, R.id.mac, "field 'textViewMac'", TextView.class);
    target.textViewDevIp = Utils.findRequiredViewAsType(source, R.id.ip_dev, "field 'textViewDevIp'", TextView.class);
    target.textViewDevMac = Utils.findRequiredViewAsType(source, R.id.mac_dev, "field 'textViewDevMac'", TextView.class);
    target.imgNoWIFI = Utils.findRequiredViewAsType(source, R.id.img_no_wifi, "field 'imgNoWIFI'", AppCompatImageView.class);
    target.layoutInfoWifiOff = Utils.findRequiredViewAsType(source, R.id.info_wifi_off, "field 'layoutInfoWifiOff'", FrameLayout.class);
    target.layoutSSIDInfo = Utils.findRequiredViewAsType(source, R.id.ssid_info, "field 'layoutSSIDInfo'", FrameLayout.class);
    // A single lookup serves both the field and the click handler, so its description names both
    // in case it fails.
    view = Utils.findRequiredView(source, R.id.btn_setup, "field 'setupBtn' and method 'openSetupPage'");
    target.setupBtn = Utils.castView(view, R.id.btn_setup, "field 'setupBtn'", Button.class);
    view2131230757 = view;
    // The debouncing listener guards against rapid repeat clicks and then forwards the clicked
    // view to openSetupPage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetupPage(p0);
      }
    });
    // This button is looked up only for its click handler and gets no field.
    view = Utils.findRequiredView(source, R.id.btn_whomapp, "method 'openApp'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewIp = null;
    target.textViewSsid = null;
    target.textViewMac = null;
    target.textViewDevIp = null;
    target.textViewDevMac = null;
    target.imgNoWIFI = null;
    target.layoutInfoWifiOff = null;
    target.layoutSSIDInfo = null;
    target.setupBtn = null;

    // Clearing the listeners drops the buttons' references to the activity through the anonymous
    // listeners.
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
  }
}
