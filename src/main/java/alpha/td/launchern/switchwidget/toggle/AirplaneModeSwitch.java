/*
 * Quick-settings toggle for airplane mode that reads and writes the airplane_mode_on system
 * setting. bindIcon shows the icon for the current state and registers AirplaneModeReceiver, whose
 * callbacks come back through onStateChanged to swap the icon. unbind removes that receiver, so it
 * must come after bindIcon. toggle flips the value read by getState, and setState writes the
 * setting and broadcasts the change.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class AirplaneModeSwitch extends SwitchBase {
  private final int STATE_ON;
  private final int STATE_OFF;
  private BroadcastReceiver receiver;
  private ImageView icon;
  /**
   * Image resources indexed by state, 0 for off and 1 for on.
   */
  private int[] iconIds;

  public AirplaneModeSwitch(Activity context) {
    super(context);
    this.STATE_ON = 1;
    this.STATE_OFF = 0;
    this.iconIds = new int[]{2130838118, 2130838119};
    this.receiver = new AirplaneModeReceiver(this);
    this.title = context.getResources().getString(2131624673);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    // The view is stored before the receiver is registered, because onStateChanged uses it as soon
    // as a broadcast arrives.
    imageView.setImageResource(this.iconIds[getState()]);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
    getContext().registerReceiver(this.receiver, intentFilter);
  }

  @Override
  public final void toggle() {
    switch (getState()) {
      case 0:
        setState(1);
        return;
      case 1:
        setState(0);
        return;
      default:
        return;
    }
  }

  @Override
  public final int getState() {
    int i;
    ContentResolver contentResolver = getContext().getContentResolver();
    try {
      // A missing setting yields null, which parseInt rejects with NumberFormatException, so it
      // reads as off.
      i = Integer.parseInt(Settings.System.getString(contentResolver, "airplane_mode_on"));
    } catch (NumberFormatException e) {
      i = 0;
    }
    return i;
  }

  @Override
  public final void setState(int i) {
    super.setState(i);
    Settings.System.putInt(getContext().getContentResolver(), "airplane_mode_on", i);
    Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
    // The state extra is true only for 1.
    intent.putExtra("state", i == 1);
    try {
      getContext().sendBroadcast(intent);
    } catch (Exception e) {
      // broadcast not allowed: open the wireless settings instead
      getContext().startActivity(new Intent("android.settings.WIRELESS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

  @Override
  public final void onStateChanged(int i, int i1) {
    // i1 is the current state and picks the icon; bindIcon must already have stored the view.
    this.icon.setImageResource(this.iconIds[i1]);
    super.onStateChanged(i, i1);
  }

  @Override
  public final void unbind() {
    getContext().unregisterReceiver(this.receiver);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }
}
