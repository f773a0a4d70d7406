/*
 * Handles a tap in a locker item's action dialog by comparing the tapped row's tag text with the
 * apply, open, install and uninstall labels and acting on each match. The list position, package
 * name, app name and dialog are captured at construction. The dialog is dismissed after every tap.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.dialog.AppInfo;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class LockerItemClickListener implements AdapterView.OnItemClickListener {

	final LockerInstalledView lockerView;
	private final int position;
	private final String packageName;
	private final String appName;
	private final AppInfo appInfo;

	LockerItemClickListener(LockerInstalledView instance, int _position, String _packageName, String _appName, AppInfo _appInfo) {
		lockerView = instance;
		position = _position;
		packageName = _packageName;
		appName = _appName;
		appInfo = _appInfo;
	}

	// The clicked row's tag holds the action label.
	@Override
	public final void onItemClick(AdapterView adapterView, View v, int position, long id) {
		// A row without a tag throws here.
		String tag = v.getTag().toString();

		// Matching is case-insensitive against the localized labels, and each check is separate
		// rather than else-if; this.position is the captured item index, not the row position
		// parameter.
		if (tag.equalsIgnoreCase(lockerView.context.getString(R.string.dialog_apply))) {
			lockerView.applyTheme(this.position);
		}

		if (tag.equalsIgnoreCase(lockerView.context.getString(R.string.dialog_open))) {
			// With no package name, open falls back to PremiumChecker.openDefault and install to
			// this app's own package name.
			if (this.packageName != null) {
				PremiumChecker.openApp(lockerView.context, this.appName, this.packageName);
			} else {
				PremiumChecker.openDefault((Context) lockerView.context);
			}
		}

		if (tag.equalsIgnoreCase(lockerView.context.getString(R.string.dialog_install))) {
			if (this.packageName != null) {
				PremiumChecker.openPackage((Context) lockerView.context, this.packageName);
			} else {
				PremiumChecker.openPackage((Context) lockerView.context, lockerView.context.getPackageName());
			}
		}

		if (tag.equalsIgnoreCase(lockerView.context.getString(R.string.dialog_uninstall))) {
			TextUtils.equals(LockerInstalledView.selectedPackage, this.packageName);
			PremiumChecker.removePackage(lockerView.context, this.packageName);
		}

		this.appInfo.dismiss();
	}
}
