package alpha.td.launchern.lowidget;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.CellLayout;
import alpha.td.launchern.launcher.EditModePagedView;
import alpha.td.launchern.launcher.ItemInfo2;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.lowidget.clock.ClockSettingActivity;
import alpha.td.launchern.lowidget.clock.ClockView;
import alpha.td.launchern.lowidget.rahmen.RahmenWidget;
import alpha.td.launchern.lowidget.rahmen.SelectPhotoHideActivity;
import alpha.td.launchern.lowidget.rahmen.SelectRahmenActivity;

import android.app.ActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's own widgets, offered in edit mode's widget tab: added to the current page (at
 * once or after their setup screen), saved, and back after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class })
public class LoWidgetTest {

	private static final Uri FAVORITES = Uri.parse("content://alpha.td.launchern.settings/favorites?notify=false");

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
	}

	private static void settle() {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}

	private static void layOut(Launcher launcher) {
		View decor = launcher.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/** Long press on an empty spot of the page, a touch on the WIDGETS tab, then a tap on the named tile. */
	private static void tapWidgetTile(Launcher launcher, int title) {
		assertTrue(launcher.getWorkspace().getCurrentCellLayout().performLongClick());
		settle();
		layOut(launcher);
		TabHost host = (TabHost) launcher.getDragLayer().findViewById(R.id.edit_mode_panel);
		View widgetsTab = host.getTabWidget().getChildTabViewAt(2);
		long now = SystemClock.uptimeMillis();
		widgetsTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		widgetsTab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
		layOut(launcher);
		settle();
		assertEquals("WIDGETS", host.getCurrentTabTag());
		EditModePagedView pages = (EditModePagedView) host.findViewById(2131558944);
		String name = launcher.getString(title);
		ViewGroup page = (ViewGroup) pages.getPageAt(0);
		for (int i = 0; i < page.getChildCount(); i++) {
			View tile = page.getChildAt(i);
			if (String.valueOf(tile.getContentDescription()).startsWith(name + " ")) {
				tile.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** The launcher's own widget of the kind on the page, or null. */
	private static BaseWidgetView widgetOnPage(CellLayout page, int kind) {
		ViewGroup children = page.getChildContainer();
		for (int i = 0; i < children.getChildCount(); i++) {
			View child = children.getChildAt(i);
			if (child instanceof BaseWidgetView && ((ItemInfo2) child.getTag()).widgetId == kind) {
				return (BaseWidgetView) child;
			}
		}
		return null;
	}

	/** The saved rows of the launcher's own widgets (itemType 5) of the kind. */
	private static int rowsFor(int kind) {
		Cursor cursor = context().getContentResolver().query(FAVORITES, null, "itemType = 5 AND appWidgetId = ?",
				new String[] { String.valueOf(kind) }, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Test
	public void theClockIsPlacedOnceItsStyleIsChosenAndComesBackAfterARestart() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_clock);
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ClockSettingActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals(null, widgetOnPage(page, 8090));

		// The style screen: its styles load when it gets the focus; the second is picked and the
		// screen loses the focus as it closes.
		ActivityController<ClockSettingActivity> styles = Robolectric.buildActivity(ClockSettingActivity.class, asked).setup();
		styles.windowFocusChanged(true);
		GridView grid = (GridView) styles.get().findViewById(2131558845);
		for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		grid.performItemClick(null, 1, 1);
		settle();
		assertEquals("lo_clock_theme_key_default_second", SettingsPrefs.getClockTheme(launcher));
		styles.windowFocusChanged(false);
		settle();

		ClockView clock = (ClockView) widgetOnPage(page, 8090);
		assertNotNull("the clock is on the current page", clock);
		ItemInfo2 item = (ItemInfo2) clock.getTag();
		assertEquals(2, item.spanX);
		assertEquals(2, item.spanY);
		assertEquals(1, rowsFor(8090));

		LauncherTestSupport.newProcess();
		Launcher restarted = startHome().get();
		BaseWidgetView again = widgetOnPage(restarted.getWorkspace().getCurrentCellLayout(), 8090);
		assertTrue(again instanceof ClockView);
		ItemInfo2 back = (ItemInfo2) again.getTag();
		assertEquals(item.cellX, back.cellX);
		assertEquals(item.cellY, back.cellY);
		assertEquals(item.itemId, back.itemId);
	}

	@Test
	public void tappingTheBoostWidgetCleansAndTellsTheMemoryItFreed() throws Exception {
		ActivityManager am = (ActivityManager) context().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		long total = alpha.td.launchern.cleanupwidget.MemoryInfo.getTotalMemory();
		ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
		before.availMem = total / 4;
		shadowOf(am).setMemoryInfo(before);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_boost);
		BaseWidgetView boost = widgetOnPage(page, 8092);
		assertTrue("the boost widget is on the current page", boost instanceof CleanupWidgetView);
		assertEquals(1, rowsFor(8092));
		layOut(launcher);
		settle();

		// The clean frees 300 MB: the system then reports that much more available.
		ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
		after.availMem = before.availMem + 300L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(after);
		boost.getChildAt(0).performClick();
		for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertEquals(launcher.getString(R.string.toast_allocate_memory, 300), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePhotoFrameIsPlacedOnceItsFrameIsChosenAndThenAsksForAPhoto() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_photo_frame);
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectRahmenActivity.class.getName(), asked.getComponent().getClassName());
		int widgetId = asked.getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, -1);
		assertTrue(widgetId > 0);

		SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, asked).setup().get();
		GridView grid = (GridView) frames.findViewById(R.id.gridview);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		settle();

		BaseWidgetView frame = widgetOnPage(page, 8087);
		assertTrue("the photo frame is on the current page", frame instanceof RahmenWidget);
		assertEquals(widgetId, ((ItemInfo2) frame.getTag()).itemId);
		assertEquals(1, rowsFor(8087));
		Intent photo = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectPhotoHideActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(widgetId, photo.getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, -1));
	}
}
