package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.gesture.AppChooserActivity;
import alpha.td.launchern.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import alpha.td.launchern.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import alpha.td.launchern.launcher.setting.pref.DrawerSortingPrefActivity;
import alpha.td.launchern.launcher.setting.pref.GestureAndButtonsPrefActivity;
import alpha.td.launchern.launcher.setting.pref.SidebarEverywherePrefActivity;
import alpha.td.launchern.launcher.setting.pref.SidebarInLauncherPrefActivity;
import alpha.td.launchern.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;
import alpha.td.launchern.launcher.theme.ColorThemeConfigActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings hub, reached from the home screen, and a setting the home screen follows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
	private ComponentName golf;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		installApp("com.example.alpha", "Alpha");
		golf = installApp("com.example.golf", "Golf");
		// gesture action 3 = open the launcher settings
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_guesture_swipe_up", "3").commit();
	}

	private static void swipe(Launcher launcher, int fromY, int step) {
		Workspace workspace = launcher.workspace;
		long t = SystemClock.uptimeMillis();
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 240, fromY + i * step, 0));
		}
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 240, fromY + 10 * step, 0));
		idleMain();
	}

	private static void swipeUp(Launcher launcher) {
		swipe(launcher, 600, -30);
	}

	private static void swipeDown(Launcher launcher) {
		swipe(launcher, 200, 30);
	}

	/** Swipes up on the home screen and opens the screen the launcher starts for it. */
	static ActivityController<LauncherSetting> openHub(Launcher launcher) {
		swipeUp(launcher);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull("the swipe up started nothing", started);
		assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
		ActivityController<LauncherSetting> hub = Robolectric.buildActivity(LauncherSetting.class, started).setup();
		idleMain();
		return hub;
	}

	/** Clicks the row of the preference with the key in a shown list of preferences. */
	static void clickRow(ListView list, String key) {
		ListAdapter adapter = list.getAdapter();
		assertNotNull("the list shows no rows", adapter);
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				idleMain();
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Clicks a row of the hub's first level, opening its sub-screen; returns the sub-screen's list. */
	@SuppressWarnings("deprecation")
	private static ListView openSubScreen(LauncherSetting hub, String screenKey) {
		clickRow(hub.getListView(), screenKey);
		PreferenceScreen screen = (PreferenceScreen) hub.findPreference(screenKey);
		Dialog dialog = screen.getDialog();
		assertNotNull(screenKey + " did not open", dialog);
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(android.R.id.list);
	}

	static Intent clickRowOf(LauncherSetting hub, String screenKey, String rowKey) {
		ListView list = openSubScreen(hub, screenKey);
		clickRow(list, rowKey);
		Intent started = shadowOf(hub).getNextStartedActivity();
		assertNotNull(rowKey + " started nothing", started);
		((PreferenceScreen) hub.findPreference(screenKey)).getDialog().dismiss();
		idleMain();
		return started;
	}

	private static void assertOpens(Intent intent, Class<? extends Activity> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		idleMain();
		assertFalse(screen.getSimpleName() + " closed at once", shown.isFinishing());
	}

	@Test
	public void hubOpensFromTheHomeScreenAndItsRowsOpenTheirScreens() throws Exception {
		Launcher launcher = startHome().get();
		LauncherSetting hub = openHub(launcher).get();

		assertOpens(clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_drawer"), DrawerPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_recent_and_new_apps"),
				EnableRencetAndNewInstalledApps.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_theme", "pref_setting_color_theme"), ColorThemeConfigActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_folder", "pref_setting_security_privacy"),
				CommonSecurityAndPrivacyPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_all"),
				SidebarInlauncherAndEverywherePrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_in_launcher"),
				SidebarInLauncherPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_everywhere"),
				SidebarEverywherePrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_gesture", "pref_guesture_swipe_up"), AppChooserActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_gesture", "pref_setting_gesture_and_home_button"),
				GestureAndButtonsPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_drawer_sorting"),
				DrawerSortingPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_display", "pref_setting_desktop_screen_management"),
				DesktopScreenManagementPrefActivity.class);
	}

	/** Opens the chooser of a gesture row of the hub, picks the row with the label in the tab's list. */
	private static void choose(ActivityController<LauncherSetting> hub, String gestureKey, int tab, String label) {
		Intent intent = clickRowOf(hub.get(), "pref_setting_screen_gesture", gestureKey);
		hub.pause();
		AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
		idleMain();
		clickRow(chooser, (ListView) chooser.findViewById(tab), label);
		assertTrue(chooser.isFinishing());
		hub.resume();
		idleMain();
	}

	@Test
	public void gestureActionsChosenInTheHubAreSavedAndTheHomeScreenRunsThem() throws Exception {
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		ActivityController<LauncherSetting> hub = openHub(launcher);
		home.pause().stop();

		// swipe down: an action of the action tab; swipe up: an app of the app tab
		choose(hub, "pref_guesture_swipe_down", R.id.action_list, "Open the app drawer");
		choose(hub, "pref_guesture_swipe_up", R.id.appitems_list, "Golf");
		assertEquals("Open the app drawer", String.valueOf(hub.get().findPreference("pref_guesture_swipe_down").getSummary()));
		assertEquals("Open an app: Golf", String.valueOf(hub.get().findPreference("pref_guesture_swipe_up").getSummary()));
		hub.pause().stop().destroy();

		// back on the home screen: the swipe down opens the drawer, the swipe up starts Golf
		home.start().resume();
		idleMain();
		swipeDown(launcher);
		assertTrue(launcher.isAllAppsVisible());
		ArrayList<String> titles = new ArrayList<String>();
		for (Object app : AppsCustomizePagedView.apps) {
			titles.add(String.valueOf(((AppInfo) app).title));
		}
		assertTrue(titles.toString(), titles.contains("Alpha") && titles.contains("Golf"));
		launcher.onBackPressed();
		idleMain();

		swipeUp(launcher);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(golf, started.getComponent());
	}

	/** Clicks the chooser's row showing the label. */
	private static void clickRow(AppChooserActivity chooser, ListView list, String label) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof AppInfo && label.contentEquals(((AppInfo) item).title)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				idleMain();
				return;
			}
		}
		throw new AssertionError("the chooser shows no " + label);
	}
}
