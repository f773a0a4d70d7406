/*
 * Robolectric tests that install widget providers through the shadow AppWidgetManager and start
 * the launcher. They open edit mode's widgets tab, click a provider tile, and check the placed
 * widget view, its bound id, its cell and its favorites row. A shadow AppWidgetHost hands out ids
 * from a static counter and records the ids it deletes. setUp resets that counter, the list and
 * the launcher's static host, so every test's first allocated id is 100. One more test calls the
 * span computation directly with minimum sizes derived from the page's cell size.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.layOut;
import static alpha.td.launchern.launcher.LauncherTestSupport.settle;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetHost;

/**
 * Edit mode (long press on an empty spot of a page) lists the installed widget providers; a tap
 * adds the widget to the current page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppWidgetTest.WidgetIdHost.class, LauncherTestSupport.PlainTabHost.class,
		LauncherTestSupport.PlainTabSpec.class })
public class AppWidgetTest {

	/** A host that hands out new ids and remembers the ids it deleted. */
	@Implements(AppWidgetHost.class)
	public static class WidgetIdHost extends ShadowAppWidgetHost {
		/**
		 * Static, so all host instances share one counter; setUp sets it to 100, making the first
		 * allocation 100 and the next 101.
		 */
		static int nextId;
		/**
		 * Static and cleared in setUp; the assertions read it after a widget is removed or after
		 * configuration succeeds.
		 */
		static final List<Integer> deleted = new ArrayList<Integer>();

		@Implementation
		@Override
		protected int allocateAppWidgetId() {
			// Post-increment returns the current value, then advances: with nextId at 100 the call
			// returns 100 and leaves 101.
			return nextId++;
		}

		@Implementation
		protected void deleteAppWidgetId(int appWidgetId) {
			// Only records the id; the tests check this list to see whether the launcher released
			// the id.
			deleted.add(appWidgetId);
		}
	}

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// A static field outlives a single test, so it is cleared together with the shadow's
		// counter and deleted list.
		Launcher.appWidgetHost = null;
		WidgetIdHost.nextId = 100;
		WidgetIdHost.deleted.clear();
		// The shadow manager refuses to bind unless this is set, and the tests expect the provider
		// bound to the new id without any prompt.
		shadowOf(AppWidgetManager.getInstance(context())).setAllowedToBindAppWidgets(true);
	}

	// Builds a provider whose component is pkg + ".Widget" with the given minimum sizes and a
	// non-localized label. It adds a configure component pkg + ".Configure" only when configure is
	// true, then registers the info with the shadow manager so it is listed as installed. The info
	// is returned so tests can compare against its provider and configure components.
	static AppWidgetProviderInfo installProvider(String pkg, String label, int minWidth, int minHeight,
			boolean configure) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(pkg, pkg + ".Widget");
		info.minWidth = minWidth;
		info.minHeight = minHeight;
		info.providerInfo = new ActivityInfo();
		info.providerInfo.packageName = pkg;
		info.providerInfo.name = pkg + ".Widget";
		info.providerInfo.nonLocalizedLabel = label;
		info.providerInfo.applicationInfo = new ApplicationInfo();
		info.providerInfo.applicationInfo.packageName = pkg;
		if (configure) {
			info.configure = new ComponentName(pkg, pkg + ".Configure");
		}
		shadowOf(AppWidgetManager.getInstance(context())).addInstalledProvider(info);
		return info;
	}

	/** Long press on an empty spot of the page, then a touch on the WIDGETS tab: its first tile. */
	private static PagedViewWidget openWidgetsTab(Launcher launcher) {
		// Index 2 is the tab asserted below to be WIDGETS; if the tab order changes, this
		// assertion fails first.
		EditModeTabHost host = LauncherTestSupport.openEditModeTab(launcher, 2);
		assertEquals("WIDGETS", host.getCurrentTabTag());
		// Each test installs a single provider, so the first child of the first page is that
		// provider's tile.
		ViewGroup page = (ViewGroup) host.pagedView.getPageAt(0);
		return (PagedViewWidget) page.getChildAt(0);
	}

	// Scans the page's child container and returns the first view tag that is a
	// LauncherAppWidgetInfo, or null when the page has no widget.
	private static LauncherAppWidgetInfo widgetOnPage(CellLayout page) {
		ViewGroup children = page.getChildContainer();
		for (int i = 0; i < children.getChildCount(); i++) {
			if (children.getChildAt(i).getTag() instanceof LauncherAppWidgetInfo) {
				return (LauncherAppWidgetInfo) children.getChildAt(i).getTag();
			}
		}
		return null;
	}

	// Counts the favorites rows for this widget id whose itemType is 4. That is 1 once the widget
	// is placed and 0 after it is removed.
	private static int rowsFor(int appWidgetId) {
		Cursor cursor = context().getContentResolver().query(LauncherProvider.FAVORITES_SILENT_URI, null,
				"appWidgetId = ? AND itemType = 4", new String[] { String.valueOf(appWidgetId) }, null);
		try {
			return cursor.getCount();
		} finally {
			// Closed in finally so the cursor is released even when getCount throws.
			cursor.close();
		}
	}

	@Test
	public void tappingAProviderInEditModeAddsItsWidgetInFreeCellsAndRemovingItDeletesTheId() throws Exception {
		AppWidgetProviderInfo provider = installProvider("com.example.clock", "Clock", 1, 1, false);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.workspace.getCurrentCellLayout();
		int[] free = new int[2];
		// Records the first free 1x1 cell before the add; the widget must land exactly there.
		assertTrue(page.findCellForSpan(free, 1, 1));

		PagedViewWidget tile = openWidgetsTab(launcher);
		tile.performClick();
		settle();

		LauncherAppWidgetInfo widget = widgetOnPage(page);
		assertNotNull("the widget is on the current page", widget);
		// 100 is the first id the reset counter hands out, so this is the id allocated by the
		// click.
		assertEquals(100, widget.appWidgetId);
		assertEquals(provider.provider, AppWidgetManager.getInstance(context()).getAppWidgetInfo(100).provider);
		assertArrayEquals(free, new int[] { widget.cellX, widget.cellY });
		assertEquals(1, rowsFor(100));

		// The item is dropped on the remove target, as a drag of the widget ends there.
		DragObject drag = new DragObject();
		drag.dragSource = launcher.workspace;
		drag.dragInfo = widget;
		DeleteDropTarget remove = (DeleteDropTarget) launcher.getDragLayer().findViewById(R.id.delete_target_text);
		// The drop is handled within this call: the id deletion, view removal and row deletion are
		// all checked right after it.
		assertTrue(remove.acceptDrop(drag));
		assertTrue(WidgetIdHost.deleted.contains(100));
		assertNull(widgetOnPage(page));
		assertEquals(0, rowsFor(100));
	}

	@Test
	public void aWidgetWithAConfigureActivityIsPlacedOnceItIsConfigured() throws Exception {
		AppWidgetProviderInfo provider = installProvider("com.example.notes", "Notes", 1, 1, true);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.workspace.getCurrentCellLayout();

		openWidgetsTab(launcher).performClick();
		settle();

		// A provider with a configure component must not be placed on click; the launcher instead
		// starts the configure activity for a result, carrying the new id.
		ShadowActivity.IntentForResult asked = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, asked.intent.getAction());
		assertEquals(provider.configure, asked.intent.getComponent());
		assertEquals(100, asked.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertNull("not placed before it is configured", widgetOnPage(page));

		// Returning RESULT_OK with the same id as result data completes the add; the id must then
		// stay allocated, not be deleted.
		shadowOf(launcher).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 100));
		settle();
		LauncherAppWidgetInfo widget = widgetOnPage(page);
		assertNotNull(widget);
		assertEquals(100, widget.appWidgetId);
		assertFalse(WidgetIdHost.deleted.contains(100));
	}

	@Test
	public void aWidgetTakesTheFewestCellsThatHoldItsMinimumSize() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.workspace.getCurrentCellLayout();
		int cellWidth = page.getCellWidth();
		int cellHeight = page.getCellHeight();
		assertTrue(cellWidth > 0 && cellHeight > 0);

		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.minWidth = 1;
		info.minHeight = 1;
		// A 1x1 minimum size takes a single cell each way.
		assertArrayEquals(new int[] { 1, 1 }, Launcher.getWidgetSpan(launcher, info));
		// One and a half cells wide, two and a half cells high
		info.minWidth = cellWidth + cellWidth / 2;
		info.minHeight = 2 * cellHeight + cellHeight / 2;
		// The span rounds up to whole cells. With cellWidth 80, minWidth 120 needs 2 columns; with
		// cellHeight 100, minHeight 250 needs 3 rows.
		assertArrayEquals(new int[] { 2, 3 }, Launcher.getWidgetSpan(launcher, info));
		// Never more cells than the page has
		info.minWidth = 100 * cellWidth;
		// A minimum of 100 cells wide is clamped to the page's column count.
		assertEquals(page.getCountX(), Launcher.getWidgetSpan(launcher, info)[0]);
	}
}
