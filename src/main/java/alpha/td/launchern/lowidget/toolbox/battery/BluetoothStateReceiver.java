/*
 * Keeps the Bluetooth row (index 8) of the switcher list in step with adapter state broadcasts,
 * and redraws only when the row's flag actually changes.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver
{
	final SwitcherActivity activity;
	
	BluetoothStateReceiver(SwitcherActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
        	// Only the turning-on and turning-off states are acted on; a missing state reads as 0
        	// and matches neither. Any exception, such as from a broadcast without extras, leaves
        	// the row as it was.
        	int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
        	
        	if( state == BluetoothAdapter.STATE_TURNING_ON
        		&& activity.items.get(8).enabled == false ) {
        		activity.items.get(8).enabled = true;
        		activity.adapter.notifyDataSetChanged();
        	} else if( state == BluetoothAdapter.STATE_TURNING_OFF
        			   && activity.items.get(8).enabled) {
        		activity.items.get(8).enabled = false;
        		activity.adapter.notifyDataSetChanged();
        	}
        } catch (Exception ex) {
        }
    }
}
