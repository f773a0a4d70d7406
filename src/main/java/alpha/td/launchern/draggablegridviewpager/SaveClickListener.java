/*
 * Save button handler. It writes the queued drawer rows through saveChanges, calls
 * SettingsPrefs.applyChanges and notifyChanged with 3 for the activity, sets RESULT_OK for a
 * caller that used launchForResult, and finishes.
 */
package alpha.td.launchern.draggablegridviewpager;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.view.View;

final class SaveClickListener implements View.OnClickListener
{
	final DraggableGridViewPagerTestActivity activity;
	
	SaveClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}
			
	public final void onClick(View view) 
	{
		activity.saveChanges();
		
		SettingsPrefs.applyChanges(activity);
		SettingsPrefs.notifyChanged(activity, 3);
		
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
