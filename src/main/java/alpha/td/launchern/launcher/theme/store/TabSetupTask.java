/*
 * Builds the store's tab host after a background step that does no work. onPostExecute runs on the
 * UI thread: it stores the action bar and tab host on the activity and adds the theme, locker,
 * wallpaper and apps tabs. It then wires the radio group to TabCheckedChangeListener, runs the
 * activity's init and checks the radio button for the requested tab.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.ad.AdAppRecommendActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioGroup;

final class TabSetupTask extends AsyncTask {
	
	final LOStoreTabHostActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// Returns false only so onPostExecute receives a Boolean; the cast there needs this to
		// stay a Boolean.
		return false;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
	    activity.actionBar = activity.getActionBar();
	    activity.tabHost = activity.getTabHost();
	    activity.tabHost.getTabWidget().setStripEnabled(false);
	    activity.tabHost.addTab(activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(activity, ThemeTabActivity.class)));
	    activity.tabHost.addTab(activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(activity, LockerThemeTabActivity.class)));
	    activity.tabHost.addTab(activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(activity, WallpaperTabActivity.class)));
	
	    final Intent recommendIntent = new Intent(activity, AdAppRecommendActivity.class);
	    activity.tabHost.addTab(activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(recommendIntent));
	
	    activity.radioGroup = (RadioGroup)activity.findViewById(R.id.rgTabIndicator);
	    // The listener is attached before any check call, so checking a button below also switches
	    // the tab and title.
	    activity.radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
	
	    activity.init();
	
	    // Open the tab requested by the launching intent, the theme tab by default.
	    Intent intent = activity.getIntent();
	    // currentTab stays null when the intent or the extra is missing.
	    activity.currentTab = intent != null ? intent.getStringExtra("EXTRA_TAB_STRING") : null;

	    if (activity.currentTab != null) {
	        // TextUtils.equals compares exactly, so a tag in other letter case selects the theme
	        // tab.
	        if (TextUtils.equals(activity.currentTab, "WALLPAPER")) 
	            activity.radioGroup.check(R.id.rbWallpaper);
	        else if (TextUtils.equals(activity.currentTab, "LOCKER")) 
	            activity.radioGroup.check(R.id.rbLocker);
	        else if (TextUtils.equals(activity.currentTab, "APPS")) 
	            activity.radioGroup.check(R.id.rbApps);
	        else 
	            activity.radioGroup.check(R.id.rbTheme);
	    } else {
	        activity.radioGroup.check(R.id.rbTheme);
	    }
	}

	TabSetupTask(LOStoreTabHostActivity instance) {
		activity = instance;
	}
}
