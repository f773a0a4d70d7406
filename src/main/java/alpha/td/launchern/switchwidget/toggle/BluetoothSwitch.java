/*
 * Toggle for the device's default Bluetooth adapter. bindIcon draws the icon for the adapter's
 * current state and registers BluetoothReceiver for adapter state changes, which flow back through
 * onStateChanged to redraw the icon; unbind drops the receiver. toggle asks the adapter to enable
 * or disable, and the icon follows the later broadcast rather than the call.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class BluetoothSwitch extends SwitchBase {
  private final int STATE_ON;
  private final int STATE_OFF;
  private BroadcastReceiver receiver;
  private ImageView icon;
  private int[] iconIds;

  public BluetoothSwitch(Activity context) {
    super(context);
    this.STATE_ON = 1;
    this.STATE_OFF = 0;
    this.iconIds = new int[]{2130838122, 2130838123};
    this.receiver  = new BluetoothReceiver(this);
    this.title = context.getResources().getString(2131624676);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    int state = getState();
    this.icon = imageView;
    imageView.setImageResource(this.iconIds[state]);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
    getContext().registerReceiver(this.receiver, intentFilter);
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
    getContext();
    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    // A device with no adapter reads as off.
    boolean isEnabled = defaultAdapter != null && defaultAdapter.isEnabled();
    return isEnabled ? 1 : 0;
  }

  @Override
  public final void setState(int i) {
    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    // With no adapter nothing is changed, and the base class is not told either.
    if (defaultAdapter != null) {
      if (i == 1) {
        defaultAdapter.enable();
      } else {
        defaultAdapter.disable();
      }
      // enable and disable only start the change, so the adapter can still report the old state
      // until its broadcast arrives.
      super.setState(i);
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
