/*
 * Collects, off the main thread, the component names of the paged view's apps whose package the
 * launcher provider reports through hasPackage. Back on the main thread it dismisses the progress
 * dialog and hands the list to launcher.onAppsLoaded.
 */
package alpha.td.launchern.launcher;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class RecentAppsLoadTask extends AsyncTask {
    private final ProgressDialog progressDialog;
    final EditModePagedView pagedView;

    RecentAppsLoadTask(EditModePagedView editModePagedView, ProgressDialog progressDialog) {
        this.pagedView = editModePagedView;
        this.progressDialog = progressDialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        LauncherProvider launcherProvider = AppHolder.getLauncherProvider();
        ArrayList recentAppsList = new ArrayList();
        // With no provider, an empty list is returned instead of null, so onPostExecute still
        // dismisses the dialog and delivers a list.
        if (launcherProvider != null) {
            Iterator it = this.pagedView.apps.iterator();
            while (it.hasNext()) {
                AppInfo itemInfo = (AppInfo) it.next();
                // Apps without a component name are skipped.
                if (itemInfo.componentName != null) {
                    ComponentName component = itemInfo.componentName;
                    if (launcherProvider.hasPackage(component.getPackageName())) {
                        recentAppsList.add(component);
                    }
                }
            }
            return recentAppsList;
        }
        return recentAppsList;
    }

    @Override
    protected final void onPostExecute(Object recentAppsList) {
        // The result arrives as Object because the task is untyped; it is always the ArrayList
        // built in doInBackground.
        ArrayList list = (ArrayList) recentAppsList;
        this.progressDialog.dismiss();
        this.pagedView.launcher.onAppsLoaded(list);
    }
}
