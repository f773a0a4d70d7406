package alpha.td.launchern.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.launcher.ChoseAppsActivity;
import alpha.td.launchern.launcher.LaunchableAppsAdapter.Entry;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Intent;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChoseAppsTest {
	private CommonSecurityAndPrivacyPrefActivity security;

	@Before
	public void setUp() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.alpha", "Alpha");
		LauncherTestSupport.installApp("com.example.bravo", "Bravo");
		LauncherTestSupport.installApp("com.example.charlie", "Charlie");
		Launcher launcher = LauncherTestSupport.startHome().get();
		CommonSecurityAndPrivacyPrefActivity.start(launcher);
		security = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	/**
	 * Clicks the row, ticks the apps of the given packages in the chooser it opens, presses OK and
	 * hands the chooser's result back to the security screen as the system would.
	 */
	private void choose(String key, String... packages) {
		Preference row = security.findPreference(key);
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		ShadowActivity.IntentForResult started = shadowOf(security).getNextStartedActivityForResult();
		assertEquals(ChoseAppsActivity.class.getName(), started.intent.getComponent().getClassName());
		ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(0);
		for (String pkg : packages) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Entry entry = (Entry) list.getAdapter().getItem(i);
				if (entry.component.getPackageName().equals(pkg)) {
					list.performItemClick(null, i, list.getAdapter().getItemId(i));
				}
			}
		}
		// The button row under the list: Cancel, OK.
		((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
		assertTrue(chooser.isFinishing());
		Intent data = shadowOf(chooser).getResultIntent();
		shadowOf(security).receiveResult(started.intent, shadowOf(chooser).getResultCode(), data);
	}

	/** The apps chosen for the lock come back to the security screen and are stored where they are read. */
	@Test
	public void selectedAppsChosenAreSaved() {
		choose("pref_common_select_application", "com.example.alpha", "com.example.charlie");
		assertEquals("com.example.alpha;com.example.charlie;", SettingsPrefs.getSelectedApps(security));

		// Opened again, the chooser starts from the saved choice: unticking Alpha leaves Charlie.
		choose("pref_common_select_application", "com.example.alpha");
		assertEquals("com.example.charlie;", SettingsPrefs.getSelectedApps(security));
	}

	/** The apps chosen to hide in guest mode come back and are stored as the hidden apps. */
	@Test
	public void guestModeHiddenAppsChosenAreSaved() {
		choose("pref_common_set_hidden_apps_for_guest_mode", "com.example.bravo");
		assertEquals("com.example.bravo;", SettingsPrefs.getHiddenApps(security));
	}
}
