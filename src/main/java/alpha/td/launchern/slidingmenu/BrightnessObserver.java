/*
 * On each content change, reads the current screen brightness and hands it to the panel, which
 * maps it to a level icon.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.Slog;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {

	final QuickSettingsPanel panel;

	BrightnessObserver(final QuickSettingsPanel panel,
			final Handler h) {
		super(h);
		this.panel = panel;
	}

	@Override
	public final void onChange(final boolean selfChange) {
		// A failure skips the update and logs only a marker, not the exception.
		try {
			Slog.log(
					"brightness",
					"brightness6_1: "
							+ PremiumChecker
									.getScreenBrightness(this.panel.context));
			this.panel
					.applyBrightness(PremiumChecker
							.getScreenBrightness(this.panel.context));
		} catch (Exception e) {
			Slog.log("brightness", "brightness6_2");
		}
	}
}
