package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static alpha.td.launchern.launcher.LauncherTestSupport.viewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.desktop.DesktopOverlay;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private final ArrayList<ComponentName> apps = new ArrayList<ComponentName>();

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		String[] labels = { "Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf" };
		for (String label : labels) {
			apps.add(installApp("com.example." + label.toLowerCase(), label));
		}
	}

	/** Every item view (tag = DragItem) on the pages and in the dock, by component. */
	private static HashMap<ComponentName, DragItem> shownItems(Launcher launcher) {
		HashMap<ComponentName, DragItem> items = new HashMap<ComponentName, DragItem>();
		ArrayList<ViewGroup> holders = new ArrayList<ViewGroup>();
		for (int i = 0; i < launcher.workspace.getPageCount(); i++) {
			holders.add(((CellLayout) launcher.workspace.getPageAt(i)).getChildContainer());
		}
		holders.add(launcher.hotseat.getChildContainer());
		for (ViewGroup holder : holders) {
			for (int i = 0; i < holder.getChildCount(); i++) {
				Object tag = holder.getChildAt(i).getTag();
				if (tag instanceof DragItem) {
					DragItem item = (DragItem) tag;
					items.put(item.intent.getComponent(), item);
				}
			}
		}
		return items;
	}

	@Test
	public void homeIntentShowsInstalledAppsOnPagesAndDock() throws Exception {
		assertEquals(Launcher.class.getName(), LauncherTestSupport.resolveHome().getClassName());
		Launcher launcher = startHome().get();

		HashMap<ComponentName, DragItem> shown = shownItems(launcher);
		for (ComponentName app : apps) {
			assertTrue(app + " is on the home screen", shown.containsKey(app));
		}
		assertEquals(5, launcher.hotseat.getChildContainer().getChildCount());
		assertEquals(-101L, shown.get(apps.get(0)).container);
		assertEquals(-100L, shown.get(apps.get(6)).container);
	}

	@Test
	public void tappingAnIconStartsTheApp() throws Exception {
		Launcher launcher = startHome().get();
		viewOf(launcher, apps.get(6)).performClick();
		idleMain();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(apps.get(6), started.getComponent());
	}

	@Test
	public void itemsComeBackAtTheSameCellsAfterARestart() throws Exception {
		ActivityController<Launcher> first = startHome();
		idleMain();
		HashMap<ComponentName, DragItem> before = shownItems(first.get());
		first.pause().stop().destroy();

		LauncherTestSupport.newProcess();
		HashMap<ComponentName, DragItem> after = shownItems(startHome().get());
		assertEquals(before.keySet(), after.keySet());
		for (ComponentName app : before.keySet()) {
			DragItem a = before.get(app);
			DragItem b = after.get(app);
			assertEquals(a.container, b.container);
			assertEquals(a.screen, b.screen);
			assertEquals(a.cellX, b.cellX);
			assertEquals(a.cellY, b.cellY);
		}
	}

	private static void settle(Workspace workspace) {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			workspace.computeScroll();
		}
	}

	@Test
	public void swipingChangesThePageIndicatorAndWallpaperFollow() throws Exception {
		// 20 more apps than fit the dock and one page: a second page
		for (int i = 0; i < 20; i++) {
			installApp("com.example.more" + i, "More " + i);
		}
		Launcher launcher = startHome().get();
		Workspace workspace = launcher.workspace;
		assertTrue(workspace.getPageCount() >= 2);
		assertEquals(0, workspace.getCurrentPage());

		long t = SystemClock.uptimeMillis();
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 450, 400, 0));
		for (int i = 1; i <= 30; i++) {
			workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 450 - i * 10, 400, 0));
		}
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, 150, 400, 0));
		settle(workspace);

		assertEquals(1, workspace.getCurrentPage());
		assertEquals(workspace.getPageCount(), launcher.indicatorContainer.getChildCount());
		// the wallpaper moved one step to the right with the page
		assertTrue(TestWallpaperShadow.stepX > 0f);
		assertEquals(TestWallpaperShadow.stepX, TestWallpaperShadow.lastX, 0.01f);
	}

	@Test
	public void swipeUpRunsTheAppChosenForIt() throws Exception {
		// gesture action 6 = start the app stored for the gesture
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_guesture_swipe_up", "6")
				.putString("pref_guesture_swipe_up_string", "com.example.golf;com.example.golf.Main")
				.commit();
		Launcher launcher = startHome().get();
		swipeUp(launcher.workspace);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(apps.get(6), started.getComponent());
	}

	private static void swipeUp(Workspace workspace) {
		long t = SystemClock.uptimeMillis();
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 600, 0));
		for (int i = 1; i <= 10; i++) {
			workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 240, 600 - i * 30, 0));
		}
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 240, 300, 0));
		idleMain();
	}

	/**
	 * The hub's double-tap screen-off row switched on (device admin granted): back on the home screen,
	 * a double tap on an empty spot lays a black layer over it until a double tap on the layer.
	 */
	@Test
	public void doubleTapScreenOffSwitchedOnInTheHubCoversTheScreenUntilADoubleTap() throws Exception {
		LauncherTestSupport.unlockPremium();
		// the user's swipe up opens the settings (gesture action 3)
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_guesture_swipe_up", "3").commit();
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		ActivityController<LauncherSetting> hub = SettingsHubTest.openHub(launcher);
		home.pause();
		ListView gestures = SettingsHubTest.openSubScreen(hub.get(), "pref_setting_screen_gesture");
		SettingsHubTest.clickRow(gestures, "pref_guesture_desktop_double_tap_to_turn_off_screen");
		Intent admin = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
		shadowOf(hub.get()).receiveResult(admin, Activity.RESULT_OK, null);
		hub.pause().stop().destroy();
		home.resume();
		idleMain();

		ShadowWindowManagerImpl windowManager = Shadow.extract(launcher.getWindowManager());
		int before = windowManager.getViews().size();
		doubleTap(launcher.workspace, 240, 500);
		List<View> views = windowManager.getViews();
		assertEquals(before + 1, views.size());
		View overlay = views.get(views.size() - 1);
		assertTrue(overlay instanceof DesktopOverlay);
		assertEquals(Color.BLACK, ((ColorDrawable) overlay.getBackground()).getColor());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);

		doubleTap(overlay, 240, 400);
		assertFalse(windowManager.getViews().contains(overlay));
	}

	static void doubleTap(View view, int x, int y) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], x, y, 0));
		}
		idleMain();
	}

	/** The search bar opens the launcher's search; typing finds an app by title; a result starts it. */
	@Test
	public void searchBarStartsASearch() throws Exception {
		Launcher launcher = startHome().get();
		launcher.findViewById(R.id.search_bar).performClick();
		idleMain();
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.search_panel).getVisibility());

		((EditText) launcher.findViewById(R.id.search_input)).setText("gol");
		idleMain();
		ViewGroup results = (ViewGroup) launcher.findViewById(R.id.search_results);
		assertEquals(1, results.getChildCount());
		results.getChildAt(0).performClick();
		idleMain();
		assertEquals(apps.get(6), shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	public void backAndHomeReturnToTheDefaultPage() throws Exception {
		for (int i = 0; i < 20; i++) {
			installApp("com.example.more" + i, "More " + i);
		}
		ActivityController<Launcher> controller = startHome();
		Launcher launcher = controller.get();
		launcher.workspace.snapToPage(1);
		settle(launcher.workspace);
		launcher.onBackPressed();
		settle(launcher.workspace);
		assertEquals(launcher.workspace.getDefaultScreen(), launcher.workspace.getCurrentPage());

		launcher.workspace.snapToPage(1);
		settle(launcher.workspace);
		controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		settle(launcher.workspace);
		assertEquals(launcher.workspace.getDefaultScreen(), launcher.workspace.getCurrentPage());
	}

	/** A new app goes to the first free cell; a removed one leaves the home screen and the database. */
	@Test
	public void packageAddedAndRemovedReachTheHomeScreen() throws Exception {
		ActivityController<Launcher> controller = startHome();
		Launcher launcher = controller.get();
		// the first free cell: right after the last item of the first page
		CellLayout page = (CellLayout) launcher.workspace.getPageAt(0);
		int used = page.getChildContainer().getChildCount();

		ComponentName added = installApp("com.example.hotel", "Hotel");
		context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.hotel")));
		idleMain();
		DragItem item = shownItems(launcher).get(added);
		assertNotNull(item);
		assertEquals(launcher.workspace.getScreenIdForPageIndex(0), item.screen);
		assertEquals(used % page.getCountX(), item.cellX);
		assertEquals(used / page.getCountX(), item.cellY);

		shadowOf(context().getPackageManager()).clearIntentFilterForActivity(added);
		shadowOf(context().getPackageManager()).removePackage("com.example.hotel");
		context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.hotel")));
		idleMain();
		assertNull(viewOf(launcher, added));
		controller.pause().stop().destroy();
		LauncherTestSupport.newProcess();
		assertNull(shownItems(startHome().get()).get(added));
	}

	/** A changed package (here: a new label) refreshes its icon on the home screen. */
	@Test
	public void packageChangedRefreshesTheIcon() throws Exception {
		Launcher launcher = startHome().get();
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(apps.get(6)).nonLocalizedLabel = "Golf Pro";
		context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.golf")));
		idleMain();
		assertEquals("Golf Pro", ((android.widget.TextView) viewOf(launcher, apps.get(6))).getText().toString());
	}
}
