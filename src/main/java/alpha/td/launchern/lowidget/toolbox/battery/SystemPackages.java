/*
 * Lists the package names of installed apps flagged as system apps. It filters
 * getInstalledApplications on FLAG_SYSTEM, then copies each match's packageName.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class SystemPackages {
	public static ArrayList getSystemPackageNames(PackageManager packageManager) {
		// Flags 0 requests no extra metadata; if there are no system apps, the result is an empty
		// list.
		List<ApplicationInfo> listAllInstalledApps = packageManager.getInstalledApplications(0);
		List<ApplicationInfo> listSystemApps = new ArrayList();
		listSystemApps.clear();
		for (ApplicationInfo objApplicationInfo: listAllInstalledApps) {
			if ((objApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				listSystemApps.add(objApplicationInfo);
			}
		}

		ArrayList systemPkgNames = new ArrayList();

		for (ApplicationInfo app: listSystemApps) {
			systemPkgNames.add(app.packageName);
		}

		return systemPkgNames;
	}
}
