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

import alpha.td.launchern.launcher.util.LauncherActions;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
	private final HashMap<String, ComponentName> apps = new HashMap<String, ComponentName>();

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		for (String label : new String[] { "Zulu", "Bravo", "Mike", "Alpha" }) {
			apps.put(label, installApp("com.example." + label.toLowerCase(), label));
		}
	}

	/** Lets the drawer's fade run to its end and the pages lay out at the phone size. */
	private static void settle(Launcher launcher) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = launcher.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		idleMain();
	}

	/** The app icons on the shown drawer page, in the order of their cells. */
	private static ArrayList<PagedViewIcon> shownIcons(Launcher launcher) {
		return iconsOnPage(launcher, launcher.appsCustomizeContent.getCurrentPage());
	}

	/** The app icons (not the empty slots of the recent row) on a drawer page. */
	private static ArrayList<PagedViewIcon> iconsOnPage(Launcher launcher, int pageIndex) {
		ViewGroup page = ((CellLayout) launcher.appsCustomizeContent.getPageAt(pageIndex)).getChildContainer();
		ArrayList<PagedViewIcon> icons = new ArrayList<PagedViewIcon>();
		for (int i = 0; i < page.getChildCount(); i++) {
			View child = page.getChildAt(i);
			if (child instanceof PagedViewIcon && child.getTag() instanceof AppInfo
					&& ((PagedViewIcon) child).getText().length() > 0) {
				icons.add((PagedViewIcon) child);
			}
		}
		return icons;
	}

	private static Launcher openDrawerBySwipeUp() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_guesture_swipe_up", "4").commit();
		Launcher launcher = startHome().get();
		assertFalse(launcher.isAllAppsVisible());
		LauncherActions.runGestureAction(3, launcher);
		settle(launcher);
		return launcher;
	}

	@Test
	public void swipeUpOpensTheDrawerWithTheAppsSortedATapStartsOneAndBackClosesIt() throws Exception {
		Launcher launcher = openDrawerBySwipeUp();
		assertTrue(launcher.isAllAppsVisible());
		assertTrue(launcher.appsCustomizeTabHost.isShown());
		// The drawer covers the home screen.
		assertFalse(launcher.getWorkspace().isShown());

		ArrayList<String> titles = new ArrayList<String>();
		for (PagedViewIcon icon : shownIcons(launcher)) {
			titles.add(icon.getText().toString());
		}
		// Every launchable app (the launcher's own activity too), sorted by title.
		assertEquals("Alpha, Bravo, Launcher, Mike, Zulu", String.join(", ", titles));

		PagedViewIcon mike = shownIcons(launcher).get(titles.indexOf("Mike"));
		assertTrue(mike.performClick());
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(apps.get("Mike"), started.getComponent());

		launcher.onBackPressed();
		settle(launcher);
		assertFalse(launcher.isAllAppsVisible());
		assertEquals(View.GONE, launcher.appsCustomizeTabHost.getVisibility());
		assertTrue(launcher.getWorkspace().isShown());

		// The app's own broadcast opens it as well.
		launcher.sendBroadcast(new Intent("alpha.td.launchern.ACTION_ALL_APPS").setPackage(launcher.getPackageName()));
		settle(launcher);
		assertTrue(launcher.appsCustomizeTabHost.isShown());
	}

	@Test
	public void aGroupsChangeBroadcastBuildsTheTabsAgainOnce() throws Exception {
		Launcher launcher = openDrawerBySwipeUp();
		android.widget.TabHost tabs = launcher.appsCustomizeTabHost;
		int count = tabs.getTabWidget().getTabCount();
		launcher.sendBroadcast(new Intent("alpha.td.launchern.ACTION_GROUPS_CHANGE").setPackage(launcher.getPackageName()));
		settle(launcher);
		assertNotNull(launcher.appsView);
		assertTrue(launcher.appsCustomizeContent.isShown());
		assertEquals(count, tabs.getTabWidget().getTabCount());
		// No tab beyond the shown ones is left from before.
		tabs.setCurrentTab(count);
		assertTrue(tabs.getCurrentTab() < count);
	}

	@Test
	public void theVerticalLayoutListsTheAppsOnOneScrollingPage() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_drawer_slide_orientation", "Vertical").commit();
		Launcher launcher = openDrawerBySwipeUp();
		assertTrue(launcher.isAllAppsVisible());
		assertTrue(launcher.appsView instanceof AllAppsView);
		android.support.v7.widget.RecyclerView list =
				(android.support.v7.widget.RecyclerView) ((AllAppsView) launcher.appsView).getRecyclerView();
		assertTrue(list.getAdapter().getItemCount() >= launcher.model.allAppsList.data.size());
	}

	@Test
	public void thePagesHoldTheAppsInTitleOrderAfterTheRecentAppsRow() throws Exception {
		for (int i = 1; i <= 24; i++) {
			installApp(String.format("com.example.app%02d", i), String.format("App %02d", i));
		}
		Launcher launcher = openDrawerBySwipeUp();
		AppsCustomizePagedView drawer = launcher.appsCustomizeContent;
		ArrayList<String> sorted = new ArrayList<String>();
		for (Object app : launcher.model.allAppsList.data) {
			sorted.add(((AppInfo) app).title.toString());
		}
		java.util.Collections.sort(sorted);

		// 4 x 5 cells a page; the first row of page 0 is kept for the recent apps, so page 0
		// lists 16 apps and page 1 the others.
		assertEquals(2, drawer.getPageCount());
		ArrayList<String> firstPage = new ArrayList<String>();
		ArrayList<String> shown = new ArrayList<String>();
		for (int page = 0; page < 2; page++) {
			for (PagedViewIcon icon : iconsOnPage(launcher, page)) {
				if (page == 0 && ((CellLayout.LayoutParams) icon.getLayoutParams()).cellY == 0) {
					continue;
				}
				shown.add(icon.getText().toString());
				if (page == 0) {
					firstPage.add(icon.getText().toString());
				}
			}
		}
		assertEquals(sorted.subList(0, 16), firstPage);
		assertEquals(sorted, shown);
	}
}
