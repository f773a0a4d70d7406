/*
 * Turns each battery broadcast into the container's state field and a percentage in its header
 * text, for example level 57 shows "57%".
 */
package alpha.td.launchern.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryLevelReceiver extends BroadcastReceiver {
		
	final LOtoolsContainerView container;

	BatteryLevelReceiver(LOtoolsContainerView con) {
		container = con;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Until the adapter has built the battery row, headerText is null and the broadcast is
		// ignored, leaving state unchanged.
		if (container.headerText != null) {
			container.state = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			container.headerText.setText(new StringBuilder(String.
					valueOf(container.state)).
					append("%").toString());
			container.adapter.notifyDataSetChanged();
		}
	}

}
