/*
 * Keeps the launcher's list of apps and brings it up to date as packages change. addApp appends an
 * app unless one with the same component is already listed, and also records it in disabledApps.
 * The package methods work from the launcher activities that queryLauncherActivities finds for one
 * package. Apps removed from the list go to hiddenApps and apps whose icon was reloaded go to
 * addedApps, so callers can read these side lists after a change. The class never clears them.
 * Icon entries of removed or refreshed components are dropped from the IconCache.
 */
package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppListManager {
    /**
     * Current app list of AppInfo; addApp keeps its entries unique by componentName.
     */
    public ArrayList apps = new ArrayList(42);
    /**
     * Receives each app that addApp actually appends, in the same order as apps.
     */
    public ArrayList disabledApps = new ArrayList(42);
    /**
     * Collects apps taken out of apps by hidePackage or refreshPackage.
     */
    public ArrayList hiddenApps = new ArrayList();
    /**
     * Collects apps already listed whose icon refreshPackage reloaded.
     */
    public ArrayList addedApps = new ArrayList();
    private IconCache host;
    private AppFilter filter;

    public AppListManager(IconCache mHost, AppFilter filter) {
        host = mHost;
        this.filter = filter;
    }

    public final void addApp(AppInfo info) {
        // With no filter every app is accepted; shouldInclude takes no argument, so the filter
        // accepts or rejects all apps alike rather than judging each one.
        if (filter == null || filter.shouldInclude()) {
            ArrayList apps = this.apps;
            ComponentName cmp = info.componentName;
            int size = apps.size();
            int index = 0;
            boolean containsCurrent = false;
            // Linear scan that stops at the first entry with an equal component or after the last
            // entry, so each add costs time proportional to the list size.
            while (true) {
                if (index < size) {
                    if (((AppInfo) apps.get(index)).componentName.equals(cmp)) {
                        containsCurrent = true;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            // A duplicate is dropped silently, so adding the same component twice leaves one entry
            // in apps and one in disabledApps.
            if (!containsCurrent) {
                apps.add(info);
                disabledApps.add(info);
            }
        }
    }

    public final void addPackageApps(Context context, String packageName) {
        List resolves = queryLauncherActivities(context, packageName);
        // Builds one AppInfo per launcher activity of the package; each goes through addApp, so
        // components already listed are skipped and an empty query adds nothing.
        if (resolves.size() > 0) {
            for (ResolveInfo resolveInfo : (List<ResolveInfo>) resolves)
                addApp(new AppInfo(context.getPackageManager(), resolveInfo, host, null));
        }
    }

    public final void hidePackage(String packageName)
    {
        List apps = this.apps;
        // Walking backwards keeps remove(i) from shifting entries that have not been visited yet.
        for (int i = apps.size() - 1; i >= 0; i--)
        {
            AppInfo info = (AppInfo) apps.get(i);
            // Matching uses the package of the launch intent's component, so each app's intent
            // must carry an explicit component.
            if (packageName.equals(info.intent.getComponent().getPackageName()))
            {
                hiddenApps.add(info);
                apps.remove(i);
            }
        }
        // The whole icon cache is cleared, not only this package's entries.
        host.clearCache();
    }

    public final void refreshPackage(Context context, String packageName) {
        List resolves = queryLauncherActivities(context, packageName);
        // While the package still has launcher activities its entries are reconciled; otherwise
        // the loop at the end hides every entry of the package.
        if (resolves.size() > 0) {
            // Backwards again, so removing entry j does not skip the next one.
            for (int j = apps.size() - 1; j >= 0; j--) {
                AppInfo info = (AppInfo) apps.get(j);
                ComponentName component = info.intent.getComponent();
                if (packageName.equals(component.getPackageName())) {
                    String className = component.getClassName();
                    int size = resolves.size();
                    int index = 0;
                    boolean containsClass = false;
                    // Matching on class name alone is enough because the query was limited to this
                    // package.
                    while (true) {
                        if (index < size) {
                            if (((ResolveInfo) resolves.get(index)).activityInfo.name.equals(className)) {
                                containsClass = true;
                                break;
                            }
                            index++;
                        } else {
                            break;
                        }
                    }
                    // The activity is no longer a launcher entry: it moves to hiddenApps and its
                    // cached icon is dropped.
                    if (!containsClass) {
                        hiddenApps.add(info);
                        host.removeEntry(component);
                        apps.remove(j);
                    }
                }
            }
            int resolveSize = resolves.size();
            // Each current launcher activity is either added as new or, if already listed, gets
            // its icon reloaded. Example: the list holds activities A and B of a package that now
            // resolves B and C; the first pass hides A, and this pass reloads B's icon and adds C.
            for (int i = 0; i < resolveSize; i++) {
                ResolveInfo resolveInfo = (ResolveInfo) resolves.get(i);
                String targetPackage = resolveInfo.activityInfo.applicationInfo.packageName;
                String targetClass = resolveInfo.activityInfo.name;
                AppInfo matched = null;
                // A match needs both the package and the class name of the intent's component.
                Iterator iterator = apps.iterator();
                while (iterator.hasNext()) {
                    AppInfo app = (AppInfo) iterator.next();
                    ComponentName component = app.intent.getComponent();
                    if (targetPackage.equals(component.getPackageName()) && targetClass.equals(component.getClassName())) {
                        matched = app;
                        break;
                    }
                }
                if (matched == null)
                    addApp(new AppInfo(context.getPackageManager(), resolveInfo, host, null));
                else {
                    // The cached entry is dropped first, then the app's icon is refilled from the
                    // fresh ResolveInfo.
                    host.removeEntry(matched.componentName);
                    host.fillItemIcon(matched, resolveInfo, null);
                    addedApps.add(matched);
                }
            }
            // Returning here keeps the removal loop below from running when activities were found.
            return;
        }
        // The query found nothing for the package, so every app of the package is hidden and its
        // icon entry removed.
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo info = (AppInfo) apps.get(i);
            ComponentName component = info.intent.getComponent();
            if (packageName.equals(component.getPackageName())) {
                hiddenApps.add(info);
                host.removeEntry(component);
                apps.remove(i);
            }
        }
    }

    /**
     * Returns the package's activities that handle MAIN with the LAUNCHER category. A null result
     * from queryIntentActivities becomes an empty list, so callers can call size() without a null
     * check.
     */
    static List queryLauncherActivities(Context context, String packageName)
    {
        PackageManager pkgMgr = context.getPackageManager();
        Intent launchIntent = new Intent("android.intent.action.MAIN", null);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setPackage(packageName);
        List list = pkgMgr.queryIntentActivities(launchIntent, 0);
        if (list == null)
            list = new ArrayList();
        return list;
    }

}
