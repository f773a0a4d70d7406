/*
 * Drives the launcher's settings hub under Robolectric, reaching it the way a user does: before
 * each test, setUp binds the swipe-up gesture to opening settings, installs one app and starts the
 * home activity, and openHub then runs that gesture and builds the activity it started. The click
 * and clickOk helpers press preference rows and dialog buttons, idling the main looper after each
 * so posted work runs before the assertions. The tests check what the backup zip holds, that
 * restore brings back an older value and kills the process, that reset clears values, that the
 * help and translators rows open HelpActivity on the right page, and that premium rows only show
 * the upgrade prompt.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.HelpActivity;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingsToolsTest {
	/**
	 * Preference key whose string value picks the action run on a swipe up; setUp stores
	 * ACTION_OPEN_SETTINGS here so openHub can reach the hub through the gesture.
	 */
	private static final String KEY_SWIPE_UP = "pref_guesture_swipe_up";
	/** Gesture code of a swipe up (LauncherActions) and its action "open the launcher settings". */
	private static final int GESTURE_SWIPE_UP = 3;
	private static final String ACTION_OPEN_SETTINGS = "3";
	/**
	 * Ordinary setting used as a marker by the backup, restore and reset tests; restore only needs
	 * its two written values to differ.
	 */
	private static final String KEY_PINCH_IN = "pref_guesture_pinch_in";

	/**
	 * Home activity started fresh in setUp for each test; openHub uses its workspace to fire the
	 * gesture.
	 */
	private Launcher launcher;

	@Before
	public void setUp() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.alpha", "Alpha");
		// commit writes synchronously, so the binding is on disk before the home activity starts
		// and reads it.
		prefs().edit().putString(KEY_SWIPE_UP, ACTION_OPEN_SETTINGS).commit();
		launcher = startHome().get();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	/** The hub as the swipe up set to "launcher settings" opens it. */
	private LauncherSetting openHub() {
		// Runs the gesture's action directly; with the binding from setUp it should start
		// LauncherSetting instead of acting in place.
		launcher.workspace.performGestureAction(GESTURE_SWIPE_UP);
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// activity can be checked only once.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
		// Building from the same intent keeps its extras; setup drives the activity through
		// create, start and resume so its preferences exist.
		return Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
	}

	@SuppressWarnings("deprecation")
	private static Preference row(LauncherSetting hub, String key) {
		Preference row = hub.findPreference(key);
		// The key doubles as the failure message, so a missing row names itself.
		assertNotNull(key, row);
		return row;
	}

	private static void click(LauncherSetting hub, String key) {
		Preference row = row(hub, key);
		// Calls the row's own listener rather than performClick, so a row without a listener fails
		// here with a NullPointerException; idleMain then runs whatever the listener posted, such
		// as showing its dialog.
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		idleMain();
	}

	/**
	 * Presses the positive button of an AlertDialog; a dialog of another type fails the cast.
	 */
	private static void clickOk(Dialog dialog) {
		assertNotNull(dialog);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
	}

	/** Backs up through the backup row's dialog and returns the written file. */
	private static File backUp(LauncherSetting hub) {
		click(hub, "pref_setting_backup");
		clickOk(ShadowDialog.getLatestDialog());
		// Expecting exactly one file ties this helper to a single backup per test; a second call
		// that wrote another file would fail here.
		File[] files = new File(StoragePaths.getBackupDir()).listFiles();
		assertNotNull(files);
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	public void backupWritesSettingsAndWorkspace() throws Exception {
		LauncherSetting hub = openHub();
		// Written after the hub is open and just before the backup, so finding it proves the
		// backup reads the settings as they are at that moment.
		prefs().edit().putString("pref_setting_backup_probe", "kept").commit();

		File backup = backUp(hub);

		HashSet<String> entries = new HashSet<String>();
		String settings = null;
		String workspace = null;
		ZipInputStream zip = new ZipInputStream(new FileInputStream(backup));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				entries.add(entry.getName());
				// Default shared preferences live in a file named after the package with a
				// _preferences.xml suffix, under shared_prefs.
				if (entry.getName().equals("shared_prefs/" + context().getPackageName() + "_preferences.xml")) {
					settings = new String(readAll(zip), "UTF-8");
				} else if (entry.getName().equals("databases/launcher.db")) {
					// ISO-8859-1 maps every byte to one char, so the binary database decodes
					// without loss and contains() can find the ASCII package name inside it.
					workspace = new String(readAll(zip), "ISO-8859-1");
				}
			}
		} finally {
			zip.close();
		}
		// The workspace database holds the installed app's item.
		assertNotNull(entries.toString(), workspace);
		assertTrue(workspace.contains("com.example.alpha"));
		// The list of entry names is the failure message, showing what the zip did hold when an
		// entry is absent.
		assertNotNull(entries.toString(), settings);
		assertTrue(settings, settings.contains("pref_setting_backup_probe"));
		assertTrue(settings, settings.contains("kept"));
	}

	@Test
	public void restoreBringsBackTheOldSettingAndRestarts() throws Exception {
		LauncherSetting hub = openHub();
		// The value is 4 when backed up and 5 afterwards, so seeing 4 after restore proves it came
		// from the backup file and not the live settings.
		prefs().edit().putString(KEY_PINCH_IN, "4").commit();
		File backup = backUp(hub);
		prefs().edit().putString(KEY_PINCH_IN, "5").commit();

		click(hub, "pref_setting_restore");
		// The restore dialog's list is found by searching its window's view tree, as the dialog
		// exposes no list directly.
		ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertNotNull(list);
		assertEquals(backup.getName(), list.getAdapter().getItem(0).toString());
		// Clicks position 0 with no row view and id 0, which is enough for the dialog's item
		// listener.
		list.performItemClick(null, 0, 0);
		idleMain();
		clickOk(ShadowDialog.getLatestDialog());

		// The process is ended a second later; the next one reads the restored settings file.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		// ShadowProcess records the kill instead of ending the test JVM, so the assertion can run
		// after it.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// Reads the settings file from the data directory itself, because that file is what a new
		// process loads; the in-memory preferences of this process are not checked.
		File settings = new File(context().getApplicationInfo().dataDir,
				"shared_prefs/" + context().getPackageName() + "_preferences.xml");
		String restored = new String(Files.readAllBytes(settings.toPath()), "UTF-8");
		// Matches the XML form SharedPreferences uses for a string entry.
		assertTrue(restored, restored.contains("<string name=\"" + KEY_PINCH_IN + "\">4</string>"));
	}

	@Test
	public void resetClearsTheSettings() {
		LauncherSetting hub = openHub();
		prefs().edit().putString(KEY_PINCH_IN, "4").commit();

		click(hub, "pref_setting_reset");
		clickOk(ShadowDialog.getLatestDialog());

		// Reset clears the value set in this test.
		assertNull(prefs().getString(KEY_PINCH_IN, null));
		// Reset also clears the gesture binding written in setUp, so it removes every setting, not
		// only those changed after the hub opened.
		assertNull(prefs().getString(KEY_SWIPE_UP, null));
	}

	@Test
	public void helpRowOpensTheHelpPage() {
		LauncherSetting hub = openHub();
		click(hub, "pref_setting_help");
		assertHelpScreen(shadowOf(hub).getNextStartedActivity(), R.string.locker_help_title, "help.html");
	}

	@Test
	public void translatorsRowOpensTheTranslatorsPage() {
		LauncherSetting hub = openHub();
		click(hub, "pref_setting_translators");
		// Unlike the help row, the translators row asks for confirmation before it starts the
		// page.
		clickOk(ShadowDialog.getLatestDialog());
		assertHelpScreen(shadowOf(hub).getNextStartedActivity(), R.string.locker_translators_title,
				"translators.html");
	}

	/**
	 * Builds the started HelpActivity and checks its title against the string resource and that
	 * its WebView last loaded a URL ending in the given file name.
	 */
	private static void assertHelpScreen(Intent started, int title, String page) {
		assertNotNull(started);
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		assertEquals(help.getString(title), help.getTitle().toString());
		WebView web = findWebView(help.getWindow().getDecorView());
		assertNotNull(web);
		// Only the file name is checked, so the URL's scheme and directory may differ.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/" + page));
	}

	@Test
	public void premiumRowsStayLockedWithoutTheKey() {
		LauncherSetting hub = openHub();
		CheckBoxPreference doubleTapOff = (CheckBoxPreference) row(hub,
				"pref_guesture_desktop_double_tap_to_turn_off_screen");
		// performClick on a CheckBoxPreference normally toggles it; the checks below show the
		// launcher refuses the change without the key.
		doubleTapOff.performClick(hub.getPreferenceScreen());
		idleMain();

		assertPremiumPrompt(hub);
		assertFalse(doubleTapOff.isChecked());
		assertFalse(prefs().getBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false));

		Preference pinchIn = row(hub, KEY_PINCH_IN);
		// Second premium row: again only the prompt should appear.
		pinchIn.performClick(hub.getPreferenceScreen());
		idleMain();

		assertPremiumPrompt(hub);
		// No screen is started for the locked row.
		assertNull(shadowOf(hub).getNextStartedActivity());
		assertNull(prefs().getString(KEY_PINCH_IN, null));
	}

	/**
	 * Requires the latest AlertDialog to be showing with the premium details message, then
	 * dismisses it.
	 */
	private static void assertPremiumPrompt(LauncherSetting hub) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
		assertEquals(hub.getString(R.string.kidzone_prime_details), shadowOf(prompt).getMessage().toString());
		prompt.dismiss();
		// Clearing Robolectric's record of the latest dialog makes a second call see only a new
		// prompt, not the one from the first check.
		ShadowAlertDialog.reset();
	}

	/**
	 * Depth-first search returning the first ListView in child order, or null when the tree has
	 * none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Same depth-first search as findList, for the first WebView.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * For a ZipInputStream read returns -1 at the end of the current entry, so this collects one
	 * entry's bytes and getNextEntry can go on with the next.
	 */
	private static byte[] readAll(ZipInputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
