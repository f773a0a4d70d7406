/*
 * Loads the data for the group app picker off the UI thread. doInBackground opens GroupDatabase,
 * reads the group's selected components, copies the model's app list, lets the activity prepare
 * and update it, then sorts it with AppTitleComparator. onPostExecute refills the adapter's items
 * with the sorted apps and refreshes the list, skipping this when the adapter or the list view is
 * null.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.GroupDatabase;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

// 加载并更新应用列表的异步任务
final class LoadAppsTask extends AsyncTask {
	final AppsDrawerGroupSelectAppsActivity activity;
	@Override
        protected final Object doInBackground(Object... params)
        {
            final GroupDatabase db = GroupDatabase.getInstance(activity);
            activity.groupDatabase = db;
						// This must happen before the sort, because the comparator puts selected
						// components first.
						activity.selectedComponents = db.getGroupComponents(activity.groupId);
            // ArrayList.clone makes a shallow copy, so sorting activity.apps does not reorder the
            // model's own list.
            activity.apps = (ArrayList) activity.model.allAppsList.apps.clone();
            activity.prepareData();
            activity.updateApps((ArrayList) activity.model.allAppsList.apps.clone());
						Collections.sort(activity.apps, new AppTitleComparator(this));
            return null;
        }

				LoadAppsTask(AppsDrawerGroupSelectAppsActivity activity) {
					this.activity = activity;
				}

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Integer) result);
            if (activity.adapter != null && activity.listView != null) {
                if (activity.adapter.items == null)
                    activity.adapter.items = new ArrayList();
				else
                    activity.adapter.items.clear();
                // The adapter keeps its own list and only copies the apps into it.
                activity.adapter.items.addAll(activity.apps);
                activity.adapter.notifyDataSetChanged();
            }
        }


	}
