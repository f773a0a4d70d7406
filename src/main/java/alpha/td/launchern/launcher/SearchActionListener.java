/*
 * Handles a search request from the launcher. It uses the built-in launcher search when that is
 * enabled in settings. Otherwise it tries the Google search app if installed, and then the
 * system's global search activity. Launcher.searchStarted records that an external search screen
 * was opened.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

final class SearchActionListener implements SearchRequestListener
{
	final Launcher launcher;
	
	SearchActionListener(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}

	@Override
	public final void onSearchRequested()
	{
		 if(SettingsPrefs.isLauncherSearchEnabled(launcher))
	        {
				launcher.showLauncherSearch();
	        }else
	        {
		try
		{
			// The Google app is used only if it has a launch intent. A failure to start its search
			// intent is swallowed, so the fallback below can run.
			if (launcher.getPackageManager().getLaunchIntentForPackage(
					"com.google.android.googlequicksearchbox") != null)
			{

				Intent intent = new Intent();
				intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
				intent.addCategory("android.intent.category.DEFAULT");
				intent.addCategory("android.intent.category.BROWSABLE");
				try
				{
					launcher.startActivity(intent);
					Launcher.searchStarted = true;
				} catch (Exception e)
				{
				}
			}
			// This reads the static flag, so a true value left from earlier also skips the
			// fallback.
			if (!Launcher.searchStarted)
			{
				SearchManager searchManager = (SearchManager) launcher.getSystemService("search");
				ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
				Intent intent1 = new Intent();
				intent1.setComponent(globalSearchActivity);
				launcher.startActivity(intent1);
				Launcher.searchStarted = true;
			}
		} catch (Exception e)
		{
			// Any exception from the lookup or from starting the fallback shows a short error
			// toast instead.
			Toast.makeText(launcher, R.string.pref_guesture_search_error, Toast.LENGTH_SHORT).show();
		}
	}
	   }
}
