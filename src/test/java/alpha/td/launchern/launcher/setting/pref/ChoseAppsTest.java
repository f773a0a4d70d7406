package alpha.td.launchern.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	/** Clicks the row and chooses the apps of the given packages in the chooser it opens. */
	private void choose(String key, String... packages) {
		Preference row = security.findPreference(key);
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		LauncherTestSupport.chooseApps(security, packages);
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
