/*
 * Keeps a Wi-Fi tile in step with the radio. getState asks WifiManager each time, toggle flips the
 * radio through setState, and the receiver registered in bindIcon repaints the icon through
 * onStateChanged. bindIcon must come before any broadcast, since onStateChanged draws on the icon
 * it stores, and each bindIcon needs a matching unbind before the receiver is registered again.
 */
package alpha.td.launchern.switchwidget.toggle;

import alpha.td.launchern.R;
import alpha.td.launchern.switchwidget.SwitchBase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

/**
 * Tile for Wi-Fi, with state 0 for off and 1 for on. Where apps may no longer switch Wi-Fi
 * (Android 10 and later), a tap opens the Wi-Fi settings instead.
 */
public final class WifiSwitch extends SwitchBase {
  private WifiManager wifiManager;
  private BroadcastReceiver receiver;
  private ImageView icon;
  private int[] iconIds;

  public WifiSwitch(Activity context) {
    super(context);
    this.iconIds = new int[]{R.drawable.switch_wifi_off, R.drawable.switch_wifi_on};
    this.receiver = new WifiStateReceiver(this);
    // The manager comes from the application context; if it is null, the tile shows off and taps
    // do nothing.
    this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    this.title = context.getResources().getString(R.string.switch_title_wifi);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    imageView.setImageResource(this.iconIds[getState()]);
    getContext().registerReceiver(this.receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
  }

  @Override
  public final void toggle() {
    setState(getState() == 1 ? 0 : 1);
  }

  @Override
  public final void unbind() {
    getContext().unregisterReceiver(this.receiver);
  }

  @Override
  public final int getState() {
    return this.wifiManager != null && this.wifiManager.isWifiEnabled() ? 1 : 0;
  }

  /**
   * The radio changes later; the icon follows from the WIFI_STATE_CHANGED receiver.
   */
  @Override
  public final void setState(int i) {
    if (this.wifiManager == null) {
      return;
    }
    // setWifiEnabled returns false when the change is refused, as on Android 10 and later; in that
    // case the Wi-Fi settings screen lets the user switch instead.
    if (this.wifiManager.setWifiEnabled(i == 1)) {
      super.setState(i);
    } else {
      getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
  }

  @Override
  public final void onStateChanged(int i, int i1) {
    this.icon.setImageResource(this.iconIds[i1]);
    super.onStateChanged(i, i1);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }
}
