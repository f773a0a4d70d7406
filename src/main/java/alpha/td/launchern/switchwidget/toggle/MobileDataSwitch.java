/*
 * Mobile data toggle built on ConnectivityManager. getState reports whether the mobile network is
 * connected, while toggle and setState use the getMobileDataEnabled and setMobileDataEnabled
 * methods, looked up by reflection. setState does not touch the icon. Once bindIcon registers
 * MobileDataReceiver for connectivity broadcasts, those broadcasts drive onStateChanged to redraw
 * it, and unbind removes the receiver.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class MobileDataSwitch extends SwitchBase {
  private final int STATE_ON;
  private final int STATE_OFF;
  private BroadcastReceiver receiver;
  private ConnectivityManager connectivityManager;
  private ImageView icon;
  private int[] iconIds;

  public MobileDataSwitch(Activity context) {
    super(context);
    this.STATE_ON = 1;
    this.STATE_OFF = 0;
    this.iconIds = new int[]{2130838134, 2130838135};
    this.receiver = new MobileDataReceiver(this);
    this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    this.title = context.getResources().getString(2131624674);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    int state = getState();
    imageView.setImageResource(this.iconIds[state]);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    getContext().registerReceiver(this.receiver, intentFilter);
  }

  @Override
  public final void toggle() {
    // The setting, not the connection, decides the new state; the connection is used when the
    // setting cannot be read.
    boolean enabled;
    try {
      // Reflection problems, such as a missing method, surface as exceptions caught below.
      enabled = ((Boolean) this.connectivityManager.getClass().getMethod("getMobileDataEnabled", new Class[0]).invoke(this.connectivityManager, new Object[0])).booleanValue();
    } catch (Exception e) {
      e.printStackTrace();
      enabled = getState() == 1;
    }
    // The new state is the inverse of the setting, so enabled gives setState(0).
    setState(enabled ? 0 : 1);
  }

  @Override
  public final void unbind() {
    getContext().unregisterReceiver(this.receiver);
  }

  @Override
  public final int getState() {
    try {
      // Any failure, including a device with no mobile network, reads as
      // off.
      if (this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
        return 1;
      }
      return 0;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public final void setState(int i) {
    // Below API level 9 nothing is written.
    if (Build.VERSION.SDK_INT >= 9) {
      ConnectivityManager connectivityManager2 = (ConnectivityManager) getContext().getSystemService("connectivity");
      try {
        // hidden API, reached through reflection
        connectivityManager2.getClass().getMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE}).invoke(connectivityManager2, new Object[]{Boolean.valueOf(i == 1)});
      } catch (Exception e) {
        // Errors are only logged, and this method never calls onStateChanged, so the icon is left
        // to the receiver.
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onStateChanged(int i, int i1) {
    // i1 indexes iconIds, 0 for off and 1 for on, and bindIcon must already have set the view.
    this.icon.setImageResource(this.iconIds[i1]);
    super.onStateChanged(i, i1);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }
}
