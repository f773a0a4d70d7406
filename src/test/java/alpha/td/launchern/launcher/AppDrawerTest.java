/*
 * Robolectric tests of the app drawer. `setUp` begins a new process and installs four apps out of
 * title order. Each test then opens the drawer through the swipe-up gesture and drives it:
 * sorting, launching and closing, its broadcasts, the vertical and paged layouts, the drawer menu,
 * the settings screen, hidden apps, a custom order and groups as tabs. `settle` advances the
 * looper and lays the window out at 480 × 800 before any view is read. `openScreen` builds
 * whichever activity was just started and pauses the launcher when it was the one that started it.
 * `backHome` resumes and settles the launcher. Because `openScreen`, `backHome` and `editGroup`
 * use `home`, they need `openDrawerBySwipeUp` to have run first.
 */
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

import alpha.td.launchern.draggablegridviewpager.DraggableGridViewPager;
import alpha.td.launchern.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import alpha.td.launchern.launcher.util.LauncherActions;
import alpha.td.launchern.launcher.widget.SimpleSpinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabWidget;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
	/**
	 * Maps each label to the component `installApp` returned, so a started intent can be compared
	 * with the app that was tapped.
	 */
	private final HashMap<String, ComponentName> apps = new HashMap<String, ComponentName>();
	/**
	 * Set only by `openDrawerBySwipeUp`; it is null until that method has run.
	 */
	private ActivityController<Launcher> home;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// Installed out of title order, so a sorted drawer shows the drawer's own sorting rather
		// than the order of installation.
		for (String label : new String[] { "Zulu", "Bravo", "Mike", "Alpha" }) {
			// The package is "com.example." followed by the lower-case label, for example
			// "com.example.bravo", which the hidden-apps test picks by name.
			apps.put(label, installApp("com.example." + label.toLowerCase(), label));
		}
	}

	/** Lets the drawer's fade run to its end and the pages lay out at the phone size. */
	private static void settle(Launcher launcher) {
		// One second of main-looper time lets the drawer's fade and any posted work finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = launcher.getWindow().getDecorView();
		// Measure and layout are done by hand with exact 480 × 800 pixel specs, so page and cell
		// sizes are the same in every test.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Runs the work posted during layout.
		idleMain();
	}

	/** The app icons on the shown drawer page, in the order of their cells. */
	private static ArrayList<PagedViewIcon> shownIcons(Launcher launcher) {
		return iconsOnPage(launcher, launcher.appsCustomizeContent.getCurrentPage());
	}

	/** The app icons (not the empty slots of the recent row) on a drawer page. */
	private static ArrayList<PagedViewIcon> iconsOnPage(Launcher launcher, int pageIndex) {
		// The icons sit in the cell layout's child container, not directly in the page.
		ViewGroup page = ((CellLayout) launcher.appsCustomizeContent.getPageAt(pageIndex)).getChildContainer();
		ArrayList<PagedViewIcon> icons = new ArrayList<PagedViewIcon>();
		for (int i = 0; i < page.getChildCount(); i++) {
			View child = page.getChildAt(i);
			// A child counts only if it is a `PagedViewIcon`, is tagged with an `AppInfo`, and has
			// text; the empty slots of the recent row fail the text check.
			if (child instanceof PagedViewIcon && child.getTag() instanceof AppInfo
					&& ((PagedViewIcon) child).getText().length() > 0) {
				icons.add((PagedViewIcon) child);
			}
		}
		return icons;
	}

	private Launcher openDrawerBySwipeUp() throws Exception {
		// The gesture preference is written and committed before the launcher starts, so the
		// launcher finds it already set.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_guesture_swipe_up", "4").commit();
		home = startHome();
		Launcher launcher = home.get();
		// The drawer is checked closed first, so the open state after the gesture is caused by the
		// gesture.
		assertFalse(launcher.isAllAppsVisible());
		// The gesture action is run directly, not through a touch on the screen.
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
		// `shownIcons` returns icons in cell order, so `titles` shares its indexes with the icon
		// list used below.
		for (PagedViewIcon icon : shownIcons(launcher)) {
			titles.add(icon.getText().toString());
		}
		// Every launchable app (the launcher's own activity too), sorted by title.
		assertEquals("Alpha, Bravo, Launcher, Mike, Zulu", String.join(", ", titles));

		// The icon is found by its index in `titles`, which keeps the same cell order.
		PagedViewIcon mike = shownIcons(launcher).get(titles.indexOf("Mike"));
		assertTrue(mike.performClick());
		// `getNextStartedActivity` takes the next started intent off the queue; null would mean
		// the tap started nothing.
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
		// The tab count is taken before the broadcast, so an equal count afterwards shows the tabs
		// were replaced rather than appended.
		int count = tabs.getTabWidget().getTabCount();
		launcher.sendBroadcast(new Intent("alpha.td.launchern.ACTION_GROUPS_CHANGE").setPackage(launcher.getPackageName()));
		settle(launcher);
		assertNotNull(launcher.appsView);
		assertTrue(launcher.appsCustomizeContent.isShown());
		assertEquals(count, tabs.getTabWidget().getTabCount());
		// No tab beyond the shown ones is left from before.
		tabs.setCurrentTab(count);
		// `TabHost.setCurrentTab` ignores an index at or past the number of tabs, so the current
		// tab stays below `count` unless an extra tab remains from the earlier build.
		assertTrue(tabs.getCurrentTab() < count);
	}

	@Test
	public void theVerticalLayoutListsTheAppsOnOneScrollingPage() throws Exception {
		// Written before the launcher starts, so the drawer is built vertical from the start.
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_drawer_slide_orientation", "Vertical").commit();
		Launcher launcher = openDrawerBySwipeUp();
		assertTrue(launcher.isAllAppsVisible());
		assertTrue(launcher.appsView instanceof AllAppsView);
		android.support.v7.widget.RecyclerView list =
				(android.support.v7.widget.RecyclerView) ((AllAppsView) launcher.appsView).getRecyclerView();
		// The check is at least one row per app in the model's list, which lets the adapter hold
		// more rows than apps.
		assertTrue(list.getAdapter().getItemCount() >= launcher.model.allAppsList.data.size());
	}

	@Test
	public void thePagesHoldTheAppsInTitleOrderAfterTheRecentAppsRow() throws Exception {
		// 24 more apps plus the four from `setUp` and the launcher give 29. With 20 cells a page
		// and page 0's first row of 4 taken, page 0 holds 16 and page 1 the other 13.
		for (int i = 1; i <= 24; i++) {
			installApp(String.format("com.example.app%02d", i), String.format("App %02d", i));
		}
		Launcher launcher = openDrawerBySwipeUp();
		AppsCustomizePagedView drawer = launcher.appsCustomizeContent;
		ArrayList<String> sorted = new ArrayList<String>();
		// The expected order is the model's titles in plain `String` order. The numbers are
		// zero-padded, so "App 02" sorts before "App 10".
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
				// Icons in row 0 of page 0 belong to the recent row and are skipped, even when
				// they show an app.
				if (page == 0 && ((CellLayout.LayoutParams) icon.getLayoutParams()).cellY == 0) {
					continue;
				}
				shown.add(icon.getText().toString());
				if (page == 0) {
					firstPage.add(icon.getText().toString());
				}
			}
		}
		// Page 0 must hold exactly the first 16 sorted titles, and both pages together must hold
		// all titles in order.
		assertEquals(sorted.subList(0, 16), firstPage);
		assertEquals(sorted, shown);
	}

	private static String titles(ArrayList<PagedViewIcon> icons) {
		ArrayList<String> titles = new ArrayList<String>();
		for (PagedViewIcon icon : icons) {
			titles.add(icon.getText().toString());
		}
		return String.join(", ", titles);
	}

	/** Opens the drawer's menu and picks an entry: 0 lock, 1 manage apps, 2 layout, 3 order, 4 settings. */
	private static void pickDrawerMenu(Launcher launcher, int entry) {
		SimpleSpinner menu = (SimpleSpinner) launcher.appsCustomizeTabHost.findViewById(R.id.spinner);
		assertTrue(menu.performClick());
		// The popup is read by reflection, so the name must match `SimpleSpinner`'s private field.
		ListPopupWindow popup = ReflectionHelpers.getField(menu, "popupWindow");
		assertTrue(popup.isShowing());
		// `entry` is the row position in the popup's list.
		assertTrue(popup.performItemClick(entry));
	}

	/** Picks a row of the list dialog the drawer menu shows. */
	private static void pickInDialog(int row) {
		((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
	}

	/** The screen the given activity started, set up in front (the launcher is paused behind it). */
	private <T extends Activity> T openScreen(Class<T> type, Activity from) {
		// The launcher is paused only when it started the screen; when a settings screen starts
		// another one, the launcher is already paused.
		if (home.get() == from) {
			home.pause();
		}
		// The intent is taken from the starting activity's shadow, and `setup` takes the new
		// screen through create, start and resume.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Drawer menu, Drawer settings: the drawer's settings screen. */
	private DrawerPrefActivity openDrawerSettings(Launcher launcher) {
		pickDrawerMenu(launcher, 4);
		return openScreen(DrawerPrefActivity.class, launcher);
	}

	private static void click(android.preference.PreferenceActivity screen, String key) {
		Preference row = screen.findPreference(key);
		// The row's click listener is called directly, so it must be set; a null listener throws
		// here.
		row.getOnPreferenceClickListener().onPreferenceClick(row);
	}

	/** The home screen comes back to the front and the drawer settles. */
	private void backHome() {
		// The checks after this call depend on the resumed launcher showing what was changed while
		// it was paused.
		home.resume();
		settle(home.get());
	}

	@Test
	public void eachLayoutOfTheDrawerMenuBuildsItsOwnDrawerOnceTheMenuIsGone() throws Exception {
		Launcher launcher = openDrawerBySwipeUp();
		// Indexed by the dialog row. The loop runs from row 2 down to 0, so the drawer ends on the
		// paged grid of row 0, which the final title check reads.
		Class<?>[] built = { BaseAppsView.class, AllAppsView.class, ListAppsView.class };
		for (int layout = 2; layout >= 0; layout--) {
			pickDrawerMenu(launcher, 2);
			pickInDialog(layout);
			// the dialog is gone: the home screen has the focus again
			home.windowFocusChanged(true);
			settle(launcher);
			assertEquals(built[layout], launcher.appsCustomizeContent.getPageAt(0).getClass());
			if (layout == 2) {
				// "Vertical grid with categories": rows of apps under their letters
				ListView rows = ((ListAppsView) launcher.appsCustomizeContent.getPageAt(0)).getListView();
				// The sections are the first letters of the titles: A (Alpha), B (Bravo), L
				// (Launcher), M (Mike) and Z (Zulu).
				assertEquals("A, B, L, M, Z", String.join(", ",
						java.util.Arrays.asList((String[]) ((AppGridAdapter) rows.getAdapter()).getSections())));
			}
		}
		// After the loop, the grid again shows all five apps in title order.
		assertEquals("Alpha, Bravo, Launcher, Mike, Zulu", titles(shownIcons(launcher)));
	}

	@Test
	public void aGridSizePickedInTheDrawerSettingsIsTheDrawersGridBackOnTheHomeScreen() throws Exception {
		Launcher launcher = openDrawerBySwipeUp();
		DrawerPrefActivity settings = openDrawerSettings(launcher);
		// the A-Z bar is on, and its row says so
		assertTrue(((CheckBoxPreference) settings.findPreference("pref_drawer_enable_quick_A_Z_bar")).isChecked());
		// The click opens the grid size dialog, which `getLatestDialog` then returns.
		click(settings, "pref_drawer_grid_size");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// columns, then rows
		((NumberPicker) dialog.findViewById(2131559295)).setValue(3);
		((NumberPicker) dialog.findViewById(2131559297)).setValue(6);
		// The positive button saves the picked values, and `idleMain` runs the save before the
		// summary is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
		// The summary reads columns then rows, so 3 columns and 6 rows give "3 x 6".
		assertEquals("3 x 6", settings.findPreference("pref_drawer_grid_size").getSummary().toString());
		backHome();
		// Only after `backHome` does page 0 of the drawer have the new 3 × 6 grid.
		CellLayout page = (CellLayout) launcher.appsCustomizeContent.getPageAt(0);
		assertEquals(3, page.getCountX());
		assertEquals(6, page.getCountY());
	}

	@Test
	public void appsHiddenInTheDrawerSettingsLeaveTheDrawerBackOnTheHomeScreen() throws Exception {
		Launcher launcher = openDrawerBySwipeUp();
		DrawerPrefActivity settings = openDrawerSettings(launcher);
		click(settings, "pref_hide_apps");
		HideAppsShowActivity hidden = openScreen(HideAppsShowActivity.class, settings);
		hidden.findViewById(R.id.add_apps).performClick();
		// Bravo is picked by package name, as built in `setUp`.
		LauncherTestSupport.chooseApps(hidden, "com.example.bravo");
		backHome();
		// Only Bravo is gone; the rest keep title order.
		assertEquals("Alpha, Launcher, Mike, Zulu", titles(shownIcons(launcher)));
	}

	@Test
	public void anOrderSavedInTheEditorFromTheDrawerMenuIsTheDrawersOrder() throws Exception {
		Launcher launcher = openDrawerBySwipeUp();
		// Menu entry 3 is the order menu, and dialog row 3 is "Custom order…".
		pickDrawerMenu(launcher, 3);
		// "Custom order…"
		pickInDialog(3);
		// The editor's intent is read from the application rather than from the launcher, so
		// `openScreen` cannot be used here and the launcher is paused by hand.
		home.pause();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		DraggableGridViewPagerTestActivity editor =
				Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, started).setup().get();
		// Laying out the editor gives its cells real bounds, which the touch coordinates below are
		// taken from.
		LauncherTestSupport.layOut(editor);
		DraggableGridViewPager pager = (DraggableGridViewPager) editor.findViewById(alpha.td.launchern.draggablegridviewpager.R.id.pager);
		// Alpha, the first, is held and dropped on the last cell
		View first = pager.getChildAt(0);
		View last = pager.getChildAt(pager.getChildCount() - 1);
		long now = SystemClock.uptimeMillis();
		// The touch goes down at the center of the first cell, and one second of idling turns it
		// into a hold before the move.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f, 0));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
				last.getLeft() + last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f, 0));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// The up event comes one second after the move, at the center of the last cell.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP,
				last.getLeft() + last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f, 0));
		editor.findViewById(alpha.td.launchern.draggablegridviewpager.R.id.save_button).performClick();
		// Saving finishes the editor, which the check confirms before the launcher resumes.
		assertTrue(editor.isFinishing());
		backHome();
		// Alpha moves from first to last, and the others each shift one place forward.
		assertEquals("Bravo, Launcher, Mike, Zulu, Alpha", titles(shownIcons(launcher)));
	}

	/** Types a name into the group name dialog and presses one of its buttons. */
	private static void nameGroup(String name, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The name field is the first child of the dialog's custom container.
		EditText field = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		field.setText(name);
		dialog.getButton(button).performClick();
		idleMain();
	}

	/** Behind the home screen, a long press on the first group's row and a button of its name dialog. */
	private void editGroup(ListView groups, String name, int button) {
		home.pause();
		// The long press goes straight to the listener with a null view, for row 0.
		groups.getOnItemLongClickListener().onItemLongClick(groups, null, 0, 0);
		nameGroup(name, button);
		backHome();
	}

	/** The shown tabs of the drawer, by their titles. */
	private static String shownTabs(Launcher launcher) {
		TabWidget tabs = launcher.appsCustomizeTabHost.getTabWidget();
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView tab = (TextView) tabs.getChildTabViewAt(i);
			// Only visible tabs count, so group tabs that exist but are hidden are left out.
			if (tab.getVisibility() == View.VISIBLE) {
				shown.add(tab.getText().toString());
			}
		}
		return String.join(", ", shown);
	}

	/** A tap on the drawer's tab of that title: the apps of the page it shows. */
	private static String appsOfTab(Launcher launcher, String title) {
		TabWidget tabs = launcher.appsCustomizeTabHost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// Every tab with that title is clicked, and `settle` then lays out the page it
			// selected.
			if (title.equals(((TextView) tabs.getChildTabViewAt(i)).getText().toString())) {
				tabs.getChildTabViewAt(i).performClick();
			}
		}
		settle(launcher);
		return titles(shownIcons(launcher));
	}

	@Test
	@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class })
	public void aGroupMadeInTheManagerIsADrawerTabOfItsAppsAndFollowsItsRenameAndDelete() throws Exception {
		// Premium is unlocked before the drawer starts, ahead of any use of groups.
		LauncherTestSupport.unlockPremium();
		Launcher launcher = openDrawerBySwipeUp();
		DrawerPrefActivity settings = openDrawerSettings(launcher);
		click(settings, "pref_drawer_group");
		AppsDrawerGroupsActivity manager = openScreen(AppsDrawerGroupsActivity.class, settings);
		manager.findViewById(R.id.add_group).performClick();
		nameGroup("Work", DialogInterface.BUTTON_POSITIVE);
		ListView groups = (ListView) manager.findViewById(R.id.group_list);
		assertEquals(1, groups.getAdapter().getCount());

		// its apps: Alpha and Mike
		groups.performItemClick(null, 0, 0);
		AppsDrawerGroupSelectAppsActivity picker = openScreen(AppsDrawerGroupSelectAppsActivity.class, manager);
		ListView list = (ListView) picker.findViewById(R.id.app_list);
		// The picker's list may fill in later, so it is polled up to 100 times with 10 ms sleeps,
		// about one second in all. The test goes on even if the list is still empty.
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			idleMain();
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh through the adapter to read the `AppInfo` in its tag.
			View row = list.getAdapter().getView(i, null, list);
			String title = ((AppInfo) row.getTag()).title.toString();
			if (title.equals("Alpha") || title.equals("Mike")) {
				// Clicking the row selects that app for the group.
				list.performItemClick(row, i, i);
			}
		}
		picker.findViewById(R.id.save_button).performClick();
		// the tabs are off: no group tab yet
		backHome();
		// Tabs are compared by title, starting with the all-apps label.
		String all = launcher.getString(R.string.all_apps_button_label);
		assertEquals(all, shownTabs(launcher));
		// The manager is in front of the launcher while its switch is clicked, so the launcher is
		// paused first.
		home.pause();
		((CheckBox) manager.findViewById(R.id.drawer_tabs_switch)).performClick();
		backHome();
		assertEquals(all + ", Work", shownTabs(launcher));
		// The Work tab shows only the two chosen apps, in title order.
		assertEquals("Alpha, Mike", appsOfTab(launcher, "Work"));

		// renamed and deleted by a long press on its row
		editGroup(groups, "Play", DialogInterface.BUTTON_POSITIVE);
		assertEquals(all + ", Play", shownTabs(launcher));
		assertEquals("Alpha, Mike", appsOfTab(launcher, "Play"));
		// An empty name with the negative button deletes the group, which leaves only the all-apps
		// tab.
		editGroup(groups, "", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(all, shownTabs(launcher));
	}
}
