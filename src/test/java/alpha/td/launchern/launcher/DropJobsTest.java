/*
 * Covers the drop-target bar's Edit target, the folder ring shown while a drag rests on an icon,
 * folder cleanup after an app is uninstalled, and a widget tile dragged from the drawer. Drags
 * start either with a real long press or by calling DragController.startDrag right after a down
 * event; moves and the up are then dispatched to the drag layer. setUp installs six numbered apps
 * and one titled Mike.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.widget.WidgetItemInfo;

import android.app.Dialog;
import android.content.ComponentName;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The drop-target bar's Edit target and the folder ring shown while a drag rests on an icon. */
@RunWith(RobolectricTestRunner.class)
public class DropJobsTest {
	/**
	 * Mike's component, looked up in the all-apps list to find the dragged AppInfo.
	 */
	private ComponentName mike;
	/**
	 * Set on each ACTION_DOWN and reused for the rest of the gesture's events.
	 */
	private long downTime;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		for (int i = 0; i < 6; i++) {
			installApp("com.example.app" + i, "App " + i);
		}
		mike = installApp("com.example.mike", "Mike");
	}

	private void touch(Launcher launcher, int action, int[] point) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, point[0], point[1], 0));
	}

	private static int[] centerOf(Launcher launcher, View view) {
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(view, loc);
		return new int[] {loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
	}

	private static View viewOf(Launcher launcher, String pkg) {
		// Runs pageCount + 1 times: each workspace page, then the hotseat in the last round. It
		// matches items by package name only.
		for (int i = 0; i <= launcher.workspace.getPageCount(); i++) {
			CellLayout layout = i < launcher.workspace.getPageCount() ? (CellLayout) launcher.workspace.getPageAt(i)
					: launcher.hotseat;
			ViewGroup holder = layout.getChildContainer();
			for (int j = 0; j < holder.getChildCount(); j++) {
				Object tag = holder.getChildAt(j).getTag();
				if (tag instanceof DragItem && pkg.equals(((DragItem) tag).intent.getComponent().getPackageName())) {
					return holder.getChildAt(j);
				}
			}
		}
		return null;
	}

	@Test
	public void anAppDraggedFromTheDrawerOntoEditOpensTheIconEditor() throws Exception {
		Launcher launcher = startHome().get();
		AppInfo app = null;
		// Scans the whole all-apps list; if several entries matched, the last one would be kept.
		for (Object o : launcher.model.allAppsList.data) {
			if (mike.equals(((AppInfo) o).componentName)) {
				app = (AppInfo) o;
			}
		}
		assertNotNull(app);
		View editTarget = launcher.findViewById(R.id.edit_target_text);
		assertTrue(editTarget instanceof EditDropTarget);

		// The drawer hands its app to the drag controller as the drag's source.
		touch(launcher, MotionEvent.ACTION_DOWN, centerOf(launcher, launcher.workspace));
		// The drawer content is passed as the drag source and the AppInfo as the dragged item; the
		// 8x8 bitmap serves as the drag image.
		launcher.getDragController().startDrag(launcher.workspace, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
				launcher.appsCustomizeContent, app, 0, null, 1f);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(editTarget.isShown());

		int[] edit = centerOf(launcher, editTarget);
		touch(launcher, MotionEvent.ACTION_MOVE, edit);
		touch(launcher, MotionEvent.ACTION_UP, edit);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// The drop on Edit must show a dialog whose title field is prefilled with the app's label.
		Dialog editor = ShadowDialog.getLatestDialog();
		assertNotNull(editor);
		assertTrue(editor.isShowing());
		EditText title = (EditText) editor.findViewById(R.id.icon_edit_title);
		assertEquals("Mike", title.getText().toString());
	}

	@Test
	public void aDragRestingOnAnIconShowsTheFolderRingUntilItMovesOff() throws Exception {
		Launcher launcher = startHome().get();
		Workspace workspace = launcher.workspace;
		CellLayout page = (CellLayout) workspace.getPageAt(0);
		View first = page.getChildAt(0, 0);
		View second = page.getChildAt(1, 0);
		assertNotNull(first);
		assertNotNull(second);

		// Long press on the second icon; one second on the looper clock starts the drag.
		touch(launcher, MotionEvent.ACTION_DOWN, centerOf(launcher, second));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(launcher.getDragController().isDragging());

		int[] onto = centerOf(launcher, first);
		touch(launcher, MotionEvent.ACTION_MOVE, onto);
		// Two moves onto the first icon's centre, then one second of rest, must leave a ring
		// animator bound to this page.
		touch(launcher, MotionEvent.ACTION_MOVE, onto);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotNull(workspace.folderRingAnimator);
		assertEquals(page, workspace.folderRingAnimator.cellLayout);

		int[] off = centerOf(launcher, first);
		// Two fifths of a cell height below the centre (40 px for a 100 px cell) moves off the
		// icon, and the ring must go away.
		off[1] += page.getCellHeight() * 2 / 5;
		touch(launcher, MotionEvent.ACTION_MOVE, off);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(workspace.folderRingAnimator);
		// Releases the drag so the gesture ends.
		touch(launcher, MotionEvent.ACTION_UP, off);
	}

	@Test
	public void anUninstalledAppLeavesTheFolderItWasDroppedInto() throws Exception {
		Launcher launcher = startHome().get();
		View first = viewOf(launcher, "com.example.app4");
		View second = viewOf(launcher, "com.example.app5");
		CellLayout page = launcher.workspace.getParentCellLayoutForView(first);
		DragItem kept = (DragItem) first.getTag();
		DragItem removed = (DragItem) second.getTag();
		// The kept icon's cell is saved before the drop, because the folder created there replaces
		// the icon at that cell.
		int[] cell = { kept.cellX, kept.cellY };

		touch(launcher, MotionEvent.ACTION_DOWN, centerOf(launcher, second));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		int[] onto = centerOf(launcher, first);
		touch(launcher, MotionEvent.ACTION_MOVE, onto);
		touch(launcher, MotionEvent.ACTION_MOVE, onto);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		touch(launcher, MotionEvent.ACTION_UP, onto);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(page.getChildAt(cell[0], cell[1]) instanceof FolderIcon);
		FolderInfo folder = ((FolderIcon) page.getChildAt(cell[0], cell[1])).getInfo();
		assertEquals(2, folder.contents.size());

		String pkg = removed.intent.getComponent().getPackageName();
		// The intent filter and package are removed from the shadow package manager before the
		// PACKAGE_REMOVED broadcast, with a package: data URI naming the package.
		shadowOf(LauncherTestSupport.context().getPackageManager()).clearIntentFilterForActivity(removed.intent.getComponent());
		shadowOf(LauncherTestSupport.context().getPackageManager()).removePackage(pkg);
		LauncherTestSupport.context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		// Runs the main looper so the broadcast and the work it posts complete before the checks.
		LauncherTestSupport.idleMain();

		// The app left the folder; with one item left the folder gives way to it.
		assertFalse(folder.contents.contains(removed));
		// No page and no hotseat may still hold a view for the removed package.
		assertNull(viewOf(launcher, pkg));
		View keptView = viewOf(launcher, "com.example.app4");
		assertNotNull(keptView);
		// The remaining app stays on the same page where the folder stood.
		assertEquals(page, launcher.workspace.getParentCellLayoutForView(keptView));
	}

	/** A widget tile of the drawer dragged onto a free cell of the page is bound and placed there. */
	@Test
	@Config(shadows = { AppWidgetTest.WidgetIdHost.class })
	public void aWidgetDraggedFromTheDrawerOntoAFreeCellIsPlacedThere() throws Exception {
		// Resets the static host; this test starts its counter at 200, so its widget id is 200.
		Launcher.appWidgetHost = null;
		AppWidgetTest.WidgetIdHost.nextId = 200;
		AppWidgetManager widgets = AppWidgetManager.getInstance(LauncherTestSupport.context());
		shadowOf(widgets).setAllowedToBindAppWidgets(true);
		AppWidgetProviderInfo provider = AppWidgetTest.installProvider("com.example.clock", "Clock", 1, 1, false);

		Launcher launcher = startHome().get();
		CellLayout page = launcher.workspace.getCurrentCellLayout();
		int[] free = new int[2];
		assertTrue(page.findCellForSpan(free, 1, 1));
		// The tile's span is set by hand to 1x1 to match the free cell found above.
		WidgetItemInfo tile = new WidgetItemInfo(provider);
		tile.spanX = 1;
		tile.spanY = 1;

		int[] target = new int[2];
		// Centre of the free cell in page coordinates, shifted by the page's position in the drag
		// layer.
		page.regionToCenterPoint(free[0], free[1], 1, 1, target);
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(page, loc);
		target[0] += loc[0];
		target[1] += loc[1];
		touch(launcher, MotionEvent.ACTION_DOWN, target);
		// The drawer content is passed as the source and the widget tile as the dragged item.
		launcher.getDragController().startDrag(page, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
				launcher.appsCustomizeContent, tile, 0, null, 1f);
		touch(launcher, MotionEvent.ACTION_MOVE, target);
		touch(launcher, MotionEvent.ACTION_UP, target);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		View placed = page.getChildAt(free[0], free[1]);
		assertNotNull(placed);
		assertTrue(placed.getTag() instanceof LauncherAppWidgetInfo);
		LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) placed.getTag();
		// 200 is the first id the reset counter hands out, so the drop both allocated and bound
		// it.
		assertEquals(200, widget.appWidgetId);
		assertEquals(provider.provider, widgets.getAppWidgetInfo(200).provider);
	}
}
