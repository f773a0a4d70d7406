/*
 * On each broadcast, reads the ringer mode index, stores it in the panel so the next click cycles
 * from there, and redraws the row without writing the mode back to the system.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver {

	final QuickSettingsPanel panel;

	RingerModeReceiver(final QuickSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onReceive(final Context ctx, final Intent i) {
		this.panel.ringerModeIndex = PremiumChecker
				.getRingerModeIndex(ctx);
		this.panel.updateRingerMode(this.panel.ringerModeIndex,
				false);
	}
}
