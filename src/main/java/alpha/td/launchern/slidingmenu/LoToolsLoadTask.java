/*
 * Reloads the tool list in the background when the stored tool ID string differs from the
 * container's. On the UI thread it then pushes the new items into the adapter and registers the
 * container's two receivers.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.IntentFilter;
import android.os.AsyncTask;

final class LoToolsLoadTask extends AsyncTask<Object, Object, Boolean> {
	
	final LOtoolsContainerView container;
	
	
	LoToolsLoadTask(LOtoolsContainerView v) {
		container = v;
	}

	@Override
	protected final Boolean doInBackground(Object... params) {
		
		String toolIDs = SettingsPrefs.getLoToolIds(container.context);
		Boolean getCheck = false;
		
		if (container.toolIds != toolIDs) {
			container.toolIds = toolIDs;
			// loadItems runs on the background thread here.
			container.loadItems();
			getCheck = true;
		}
		
		return getCheck;
	}
	
	@Override
	protected final void onPostExecute(Boolean checked) {
		super.onPostExecute(checked);
		if ((checked == true) && (container.adapter != null)) {
			container.adapter.setItems(container.items);
			container.adapter.notifyDataSetInvalidated();
		}
		// BATTERY_CHANGED is a sticky broadcast, so the battery receiver gets the current level
		// right after registering. Both receivers are registered on every run, whether or not the
		// items changed.
		container.context.registerReceiver(container.batteryReceiver, 
				new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		container.context.registerReceiver(container.screenReceiver, 
				new IntentFilter("alpha.td.launchern.ACTION_LO_TOOL_RESET"));
	}

}
