/*
 * On each broadcast it receives, re-reads airplane mode and sets the panel's airplane toggle
 * selected to match.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {

	final QuickSettingsPanel panel;

	AirplaneModeReceiver(final QuickSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Any failure is swallowed, leaving the toggle unchanged.
		try {
			this.panel.airplaneToggle
					.setSelected(PremiumChecker
							.isAirplaneModeOn(this.panel.context));
		} catch (Exception e) {
		}
	}
}
