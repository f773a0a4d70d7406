/*
 * Keeps the quick-toggle panel's Bluetooth button in step with the adapter: on each broadcast it
 * rereads the enabled state through PremiumChecker and selects the button to match, ignoring any
 * exception.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final QuickToggleView panel;

    BluetoothStateReceiver(QuickToggleView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.panel.bluetoothToggle.setSelected(
                    PremiumChecker.isBluetoothEnabled()
            );
        } catch (Exception e) {

        }
    }
}
