/*
 * Tests the menu that a long press on a home-screen item opens, using synthetic touches on the
 * drag layer of a Robolectric launcher with ten installed apps. openMenu presses an item, idles
 * past the long-press timeout, releases in place and settles; pick then clicks the menu row whose
 * text matches a string resource. settle idles the looper in short steps and lays the window out
 * at 480x800 by hand. Each test checks what an entry causes: rows through rowOf, started intents
 * through the shadow activity, dialogs through ShadowDialog, and resize frames as the drag layer's
 * last child.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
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
import alpha.td.launchern.launcher.gesture.AppChooserActivity;
import alpha.td.launchern.launcher.widget.ItemPopupMenu;
import alpha.td.launchern.lowidget.LoWidgetTest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A long press on a home-screen item shows its menu next to it; released without a move, the
 * menu stays and its entries act on the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppWidgetTest.WidgetIdHost.class, LauncherTestSupport.PlainTabHost.class,
		LauncherTestSupport.PlainTabSpec.class })
public class ItemMenuTest {
	private final ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
	private long downTime;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// The widget host is a static field, so it is cleared to keep a previous test's host out
		// of this launcher; the shadow's widget id counter restarts at 100 for the same reason.
		Launcher.appWidgetHost = null;
		AppWidgetTest.WidgetIdHost.nextId = 100;
		for (int i = 0; i < 10; i++) {
			apps.add(installApp("com.example.app" + i, "App " + i));
		}
	}

	// Dispatches one MotionEvent at (x,y) in drag-layer coordinates; only ACTION_DOWN renews the
	// down time that later moves and ups reuse.
	private void touch(Launcher launcher, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
	}

	private static void settle(Launcher launcher) {
		// Thirty 20 ms idles, 600 ms of looper time in steps, let chained posts and animations
		// run; the decor is then measured and laid out at 480x800 so views added meanwhile get
		// sizes and positions.
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		View decor = launcher.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/** A long press on the item, released where it started: the item's menu. */
	private ItemPopupMenu openMenu(Launcher launcher, View item) {
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(item, loc);
		int x = loc[0] + item.getWidth() / 2;
		int y = loc[1] + item.getHeight() / 2;
		// Presses the item's centre; one second of idling passes the long-press timeout, which
		// starts a drag and shows the menu.
		touch(launcher, MotionEvent.ACTION_DOWN, x, y);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(launcher.getDragController().isDragging());
		// An up at the same point ends the drag without a move; the item must stay visible and the
		// menu must still be showing.
		touch(launcher, MotionEvent.ACTION_UP, x, y);
		settle(launcher);
		assertFalse(launcher.getDragController().isDragging());
		assertEquals(View.VISIBLE, item.getVisibility());
		ItemPopupMenu menu = launcher.workspace.itemMenu;
		assertTrue(menu.isShowing());
		return menu;
	}

	private static void pick(ItemPopupMenu menu, int titleRes) {
		// Menu rows are TextViews matched by their text against the resource string; the click
		// must close the menu, and with no match the test fails naming the entry.
		ViewGroup rows = (ViewGroup) menu.getContentView();
		String title = context().getString(titleRes);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (title.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
				rows.getChildAt(i).performClick();
				assertFalse(menu.isShowing());
				return;
			}
		}
		throw new AssertionError("no entry " + title);
	}

	private static Cursor rowOf(ItemInfo item) {
		Cursor row = context().getContentResolver().query(LauncherProvider.getFavoriteUri(item.id), null, null, null,
				null);
		// The cursor must not be null; a count of zero means the item's row is gone.
		assertNotNull(row);
		return row;
	}

	@Test
	public void aMoveClosesTheMenuAndTheDragGoesOn() throws Exception {
		Launcher launcher = startHome().get();
		View icon = viewOf(launcher, apps.get(5));
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(icon, loc);
		// The press lands 5 px inside the icon's top-left corner, not its centre.
		touch(launcher, MotionEvent.ACTION_DOWN, loc[0] + 5, loc[1] + 5);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(launcher.workspace.itemMenu.isShowing());
		// the first move only takes the touches from the icon to the drag
		touch(launcher, MotionEvent.ACTION_MOVE, loc[0] + 6, loc[1] + 6);
		assertTrue(launcher.workspace.itemMenu.isShowing());
		// The second move, 54 px further in each direction, must close the menu while the drag
		// goes on; the up then ends the drag.
		touch(launcher, MotionEvent.ACTION_MOVE, loc[0] + 60, loc[1] + 60);
		assertFalse(launcher.workspace.itemMenu.isShowing());
		assertTrue(launcher.getDragController().isDragging());
		touch(launcher, MotionEvent.ACTION_UP, loc[0] + 60, loc[1] + 60);
		assertFalse(launcher.getDragController().isDragging());
	}

	@Test
	public void editSavesAndShowsTheNewTitleAndIcon() throws Exception {
		Launcher launcher = startHome().get();
		View icon = viewOf(launcher, apps.get(6));
		DragItem item = (DragItem) icon.getTag();
		pick(openMenu(launcher, icon), R.string.item_menu_edit);

		// The edit entry opens a dialog holding the title field and the icon image.
		AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(editor.isShowing());
		((EditText) editor.findViewById(R.id.icon_edit_title)).setText("Renamed");
		// a tap on the icon offers the picture sources; a gallery image, as it is
		editor.findViewById(R.id.icon_edit_image).performClick();
		// performItemClick passes row 3 with position and id 3; it must start an activity for a
		// result.
		ListView sources = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
		sources.performItemClick(sources.getChildAt(3), 3, 3);
		ShadowActivity.IntentForResult asked = shadowOf(launcher).getNextStartedActivityForResult();
		assertNotNull(asked);
		// Writes a 64x64 red PNG to a temp file and returns its file Uri as RESULT_OK for the
		// request captured above.
		File picture = File.createTempFile("icon", ".png");
		Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		FileOutputStream out = new FileOutputStream(picture);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(launcher).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The positive button saves both changes; settle lets the save and the redraw run.
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(launcher);

		assertEquals("Renamed", ((TextView) icon).getText().toString());
		Cursor row = rowOf(item);
		assertTrue(row.moveToFirst());
		assertEquals("Renamed", row.getString(row.getColumnIndexOrThrow("title")));
		// The row must hold the new title, an iconType of 1 and an icon blob.
		assertEquals(1, row.getInt(row.getColumnIndexOrThrow("iconType")));
		assertNotNull(row.getBlob(row.getColumnIndexOrThrow("icon")));
		row.close();
	}

	@Test
	public void removeTakesTheItemOffThePageAndTheDatabase() throws Exception {
		Launcher launcher = startHome().get();
		View icon = viewOf(launcher, apps.get(7));
		DragItem item = (DragItem) icon.getTag();
		pick(openMenu(launcher, icon), R.string.drop_target_remove);

		// A null from viewOf means no view on the page carries that component any more.
		assertNull(viewOf(launcher, apps.get(7)));
		Cursor row = rowOf(item);
		assertEquals(0, row.getCount());
		row.close();
	}

	@Test
	public void shareAppInfoAndUninstallStartTheirIntents() throws Exception {
		Launcher launcher = startHome().get();
		String pkg = apps.get(8).getPackageName();

		// Each entry needs its own openMenu, since a click closes the menu.
		pick(openMenu(launcher, viewOf(launcher, apps.get(8))), R.string.item_menu_share);
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its text must contain the
		// package name.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(pkg));

		pick(openMenu(launcher, viewOf(launcher, apps.get(8))), R.string.item_menu_app_info);
		Intent info = shadowOf(launcher).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
		// App info opens the system details screen with a package-scheme Uri built from the
		// package name.
		assertEquals(Uri.fromParts("package", pkg, null), info.getData());

		pick(openMenu(launcher, viewOf(launcher, apps.get(8))), R.string.options_uninstall);
		Intent uninstall = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// Uninstall sends ACTION_DELETE with a package: Uri.
		assertEquals(Uri.parse("package:" + pkg), uninstall.getData());
	}

	@Test
	public void gesturesNeedThePremiumKeyThenOpenTheChooserForTheItem() throws Exception {
		Launcher launcher = startHome().get();
		pick(openMenu(launcher, viewOf(launcher, apps.get(9))), R.string.item_menu_gestures);
		// Without the unlock the entry shows only a dialog with the premium details message and
		// starts nothing.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(context().getString(R.string.kidzone_prime_details),
				shadowOf((AlertDialog) prompt).getMessage().toString());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		prompt.dismiss();

		// the key app, signed like this app
		LauncherTestSupport.unlockPremium();
		pick(openMenu(launcher, viewOf(launcher, apps.get(9))), R.string.item_menu_gestures);
		AlertDialog gestures = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(gestures != prompt && gestures.isShowing());
		// Item 1 of the gestures list must start AppChooserActivity with fling_gesture 4 and leave
		// a gesture target on the launcher.
		shadowOf(gestures).clickOnItem(1);
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(AppChooserActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals(4, chooser.getIntExtra("fling_gesture", -1));
		assertNotNull(launcher.getGestureTarget());

		// turned while it is open, the chooser still sets the item's swipe down
		ActivityController<AppChooserActivity> turned = Robolectric.buildActivity(AppChooserActivity.class, chooser).setup();
		// The chooser is built from the captured intent and recreated, as on a rotation; picking
		// action 1 must finish it and still set secondAction on the launcher's gesture target.
		turned.recreate();
		ListView actions = (ListView) turned.get().findViewById(R.id.action_list);
		actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
		assertTrue(turned.get().isFinishing());
		assertEquals(1, launcher.getGestureTarget().secondAction);
	}

	/** The buttons of the own widgets take their taps, but a long press on them goes to the launcher. */
	@Test
	public void aLongPressOnTheButtonsOfOwnWidgetsOpensTheirMenuAndDragsThem() throws Exception {
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		// Each row holds the tile's title string, the id widgetOnPage looks for, and a button view
		// id, where 0 means the widget's first child.
		int[][] kinds = { { R.string.lowidget_title_memory, 8084, 0x7f0d00d9 },
				{ R.string.lowidget_title_boost, 8092, 0 },
				{ R.string.lowidget_title_search, 8082, 2131559111 } };
		for (int[] kind : kinds) {
			// Adds the widget through its tile, leaves the picker with back and gives the window
			// focus, which a long press on a widget needs.
			LoWidgetTest.tapWidgetTile(launcher, kind[0]);
			launcher.onBackPressed();
			home.windowFocusChanged(true);
			settle(launcher);
			BaseWidgetView widget = LoWidgetTest.widgetOnPage(launcher.workspace.getCurrentCellLayout(), kind[1]);
			View button = kind[2] == 0 ? widget.getChildAt(0) : widget.findViewById(kind[2]);
			// The button takes taps itself, yet its long press must still open the launcher's
			// menu, whose resize entry adds the frame as the drag layer's last child.
			assertTrue(button.isClickable());
			pick(openMenu(launcher, button), R.string.item_menu_resize);
			settle(launcher);
			View frame = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
			assertTrue(frame instanceof WidgetResizeFrame);
			// Back removes the frame before the next kind is added.
			launcher.onBackPressed();
			settle(launcher);
		}
	}

	@Test
	public void resizeWidensAWidgetByItsFrameAndSavesTheSpan() throws Exception {
		// Lets the shadow widget manager bind widgets, so the provider installed below can be
		// bound when the widget is placed.
		shadowOf(AppWidgetManager.getInstance(context())).setAllowedToBindAppWidgets(true);
		AppWidgetProviderInfo provider = AppWidgetTest.installProvider("com.example.clock", "Clock", 1, 1, false);
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		CellLayout page = launcher.workspace.getCurrentCellLayout();
		// placed from edit mode's widget list, as a user adds it
		assertTrue(page.performLongClick());
		settle(launcher);
		EditModeTabHost host = (EditModeTabHost) launcher.getDragLayer().findViewById(R.id.edit_mode_panel);
		// The long press on the empty page opened edit mode; tab 2 of its panel is tapped with a
		// down and an up 50 ms apart.
		View widgetsTab = host.getTabWidget().getChildTabViewAt(2);
		long now = SystemClock.uptimeMillis();
		widgetsTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		widgetsTab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		settle(launcher);
		// Settled twice, giving the tab's content 1.2 s of looper time and two layouts before its
		// first entry is clicked.
		settle(launcher);
		((ViewGroup) host.pagedView.getPageAt(0)).getChildAt(0).performClick();
		// The click on the first entry of the list's first page placed the widget; back then
		// leaves edit mode.
		settle(launcher);
		launcher.onBackPressed();
		// a widget takes a long press only in a window that has the focus
		home.windowFocusChanged(true);
		settle(launcher);

		// Finds the widget among the page's children by its LauncherAppWidgetInfo tag; with
		// several, the last one wins.
		View widget = null;
		for (int i = 0; i < page.getChildContainer().getChildCount(); i++) {
			if (page.getChildContainer().getChildAt(i).getTag() instanceof LauncherAppWidgetInfo) {
				widget = page.getChildContainer().getChildAt(i);
			}
		}
		assertNotNull(widget);
		LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
		assertEquals(1, info.spanX);
		pick(openMenu(launcher, widget), R.string.item_menu_resize);
		settle(launcher);

		// the frame's right edge, pulled one cell to the right
		View frame = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
		assertTrue(frame instanceof WidgetResizeFrame);
		int x = frame.getRight() - 4;
		int y = frame.getTop() + frame.getHeight() / 2;
		// One cell step is the cell width plus the gap, e.g. 80 + 10 = 90 px.
		int step = page.getCellWidth() + page.getWidthGap();
		// In the last column cellX + 1 reaches countX (e.g. cellX 3 with countX 4), so the left
		// edge is pulled outward instead and the step turns negative.
		if (info.cellX + 1 >= page.getCountX()) {
			// no room on the right: the left edge goes one cell to the left
			x = frame.getLeft() + 4;
			step = -step;
		}
		touch(launcher, MotionEvent.ACTION_DOWN, x, y);
		// A half-step move comes before the full one; the up a whole step away must widen the span
		// from 1 to 2.
		touch(launcher, MotionEvent.ACTION_MOVE, x + step / 2, y);
		touch(launcher, MotionEvent.ACTION_MOVE, x + step, y);
		touch(launcher, MotionEvent.ACTION_UP, x + step, y);
		settle(launcher);

		// The span changes both on the same info object and in its row.
		assertEquals(2, info.spanX);
		Cursor row = rowOf(info);
		assertTrue(row.moveToFirst());
		assertEquals(2, row.getInt(row.getColumnIndexOrThrow("spanX")));
		row.close();
		// a touch elsewhere takes the frame away
		touch(launcher, MotionEvent.ACTION_DOWN, 5, 5);
		touch(launcher, MotionEvent.ACTION_UP, 5, 5);
		assertNull(frame.getParent());
	}
}
