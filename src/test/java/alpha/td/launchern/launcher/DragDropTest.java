/*
 * Drives real touch events through the drag layer. A down held for one second starts a drag, then
 * moves and an up end it. Animations are settled by stepping the main looper and calling
 * computeScroll. The tests check three things: a cross-page move survives a restart in a fresh
 * process, a drop on the remove target deletes the item and its database row while the search bar
 * fades back, and a drop on a taken cell pushes the other item aside with both positions saved.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alpha.td.launchern.R;

import android.content.ComponentName;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Long-press drags on the home screen: moving an item, removing it, and the reorder rule. */
@RunWith(RobolectricTestRunner.class)
public class DragDropTest {
	/**
	 * Components in install order: seven from setUp, and the first test appends 20 more.
	 */
	private final ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
	/**
	 * Set on each ACTION_DOWN, so every later event of the gesture carries the same down time.
	 */
	private long downTime;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		for (int i = 0; i < 7; i++) {
			apps.add(installApp("com.example.app" + i, "App " + i));
		}
	}

	/**
	 * Searches each workspace page, then the hotseat, for a view whose DragItem intent targets the
	 * component; returns null once the item has been removed.
	 */
	private static View viewOf(Launcher launcher, ComponentName component) {
		ArrayList<ViewGroup> holders = new ArrayList<ViewGroup>();
		for (int i = 0; i < launcher.workspace.getPageCount(); i++) {
			holders.add(((CellLayout) launcher.workspace.getPageAt(i)).getChildContainer());
		}
		holders.add(launcher.hotseat.getChildContainer());
		for (ViewGroup holder : holders) {
			for (int j = 0; j < holder.getChildCount(); j++) {
				Object tag = holder.getChildAt(j).getTag();
				if (tag instanceof DragItem && component.equals(((DragItem) tag).intent.getComponent())) {
					return holder.getChildAt(j);
				}
			}
		}
		return null;
	}

	private static int[] centerOf(Launcher launcher, View view) {
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(view, loc);
		// Centre in drag-layer coordinates: the view's location plus half its size.
		return new int[] {loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
	}

	private static int[] cellCenter(Launcher launcher, CellLayout layout, int cellX, int cellY) {
		int[] center = new int[2];
		// Centre of one cell in the layout's own coordinates, shifted by the layout's position in
		// the drag layer.
		layout.regionToCenterPoint(cellX, cellY, 1, 1, center);
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(layout, loc);
		return new int[] {loc[0] + center[0], loc[1] + center[1]};
	}

	private void touch(Launcher launcher, int action, int[] point) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		// Every event shares downTime, with eventTime now, metaState 0, and coordinates in
		// drag-layer space.
		launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, point[0], point[1], 0));
	}

	/** Finger down on the view and held until the long press starts a drag. */
	private void longPress(Launcher launcher, View view) {
		touch(launcher, MotionEvent.ACTION_DOWN, centerOf(launcher, view));
		// Holding one second on the looper clock lets the long-press timeout fire and start the
		// drag.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(launcher.getDragController().isDragging());
	}

	private static void settle(Launcher launcher) {
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			launcher.workspace.computeScroll();
		}
	}

	@Test
	public void droppedOnAnotherPageTheItemStaysThereAfterARestart() throws Exception {
		// 20 more apps than fit the dock and one page: a second page
		for (int i = 0; i < 20; i++) {
			apps.add(installApp("com.example.more" + i, "More " + i));
		}
		ActivityController<Launcher> first = startHome();
		Launcher launcher = first.get();
		Workspace workspace = launcher.workspace;
		assertTrue(workspace.getPageCount() >= 2);
		View icon = viewOf(launcher, apps.get(5));
		assertEquals(0, workspace.indexOfChild(workspace.getParentCellLayoutForView(icon)));

		longPress(launcher, icon);
		// held at the right edge, the next page comes
		int[] edge = {launcher.getDragLayer().getWidth() - 5, centerOf(launcher, workspace)[1]};
		touch(launcher, MotionEvent.ACTION_MOVE, edge);
		touch(launcher, MotionEvent.ACTION_MOVE, edge);
		settle(launcher);
		assertEquals(1, workspace.getCurrentPage());

		CellLayout page = (CellLayout) workspace.getPageAt(1);
		// Cell (2, 3) must be empty on the second page so the drop lands there without displacing
		// anything.
		assertFalse(page.isOccupied(2, 3));
		int[] target = cellCenter(launcher, page, 2, 3);
		touch(launcher, MotionEvent.ACTION_MOVE, target);
		touch(launcher, MotionEvent.ACTION_UP, target);
		settle(launcher);

		assertFalse(launcher.getDragController().isDragging());
		assertEquals(page, workspace.getParentCellLayoutForView(icon));
		assertEquals(View.VISIBLE, icon.getVisibility());
		DragItem item = (DragItem) icon.getTag();
		long screenId = workspace.getScreenIdForPageIndex(1);
		assertEquals(screenId, item.screen);
		// The activity is torn down and a new process is started, so the second launcher reads
		// positions back from the provider.
		first.pause().stop().destroy();

		LauncherTestSupport.newProcess();
		Launcher restarted = startHome().get();
		DragItem after = (DragItem) viewOf(restarted, apps.get(5)).getTag();
		assertEquals(-100L, after.container);
		assertEquals(screenId, after.screen);
		// The saved cell must match the target cell the drop was released on.
		assertEquals(2, after.cellX);
		assertEquals(3, after.cellY);
	}

	@Test
	public void whileDraggingTheBarShowsAndRemoveTakesTheItemOff() throws Exception {
		Launcher launcher = startHome().get();
		View searchBar = launcher.findViewById(R.id.search_bar);
		View deleteTarget = launcher.findViewById(R.id.delete_target_text);
		View icon = viewOf(launcher, apps.get(6));
		DragItem item = (DragItem) icon.getTag();

		longPress(launcher, icon);
		// A move after the long press, then one second, brings in the drop target bar at full
		// alpha while the search bar fades to 0.
		touch(launcher, MotionEvent.ACTION_MOVE, centerOf(launcher, icon));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(deleteTarget.isShown());
		assertEquals(1f, launcher.findViewById(R.id.drop_target_bar).getAlpha(), 0.01f);
		assertEquals(0f, searchBar.getAlpha(), 0.01f);

		int[] remove = centerOf(launcher, deleteTarget);
		touch(launcher, MotionEvent.ACTION_MOVE, remove);
		touch(launcher, MotionEvent.ACTION_UP, remove);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertNull(viewOf(launcher, apps.get(6)));
		// A query on the removed item's id; zero rows means its favorites row was deleted.
		Cursor row = context().getContentResolver().query(LauncherProvider.getFavoriteUri(item.id), null, null, null, null);
		assertNotNull(row);
		assertEquals(0, row.getCount());
		row.close();
		// After the drop the search bar is back at full alpha.
		assertEquals(1f, searchBar.getAlpha(), 0.01f);
	}

	/** Rule: a drop on a taken cell (off its centre) moves the item there aside; both are saved. */
	@Test
	public void aDropOnATakenCellMovesTheOtherItemAside() throws Exception {
		ActivityController<Launcher> first = startHome();
		Launcher launcher = first.get();
		CellLayout page = (CellLayout) launcher.workspace.getPageAt(0);
		View moved = viewOf(launcher, apps.get(6));
		// The item at cell (0, 0) must be a different view from the one dragged, so the drop lands
		// on a taken cell.
		View other = page.getChildAt(0, 0);
		assertNotNull(other);
		assertTrue(moved != other);

		longPress(launcher, moved);
		int[] target = cellCenter(launcher, page, 0, 0);
		// Two fifths of a cell height below the centre (40 px for a 100 px cell) stays inside cell
		// (0, 0) but away from the icon's centre.
		target[1] += page.getCellHeight() * 2 / 5;
		touch(launcher, MotionEvent.ACTION_MOVE, target);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		touch(launcher, MotionEvent.ACTION_UP, target);
		settle(launcher);

		assertEquals(moved, page.getChildAt(0, 0));
		DragItem otherItem = (DragItem) other.getTag();
		// The other item must have left (0, 0), and the layout must map its new cell back to its
		// view.
		assertFalse(otherItem.cellX == 0 && otherItem.cellY == 0);
		assertEquals(other, page.getChildAt(otherItem.cellX, otherItem.cellY));
		first.pause().stop().destroy();

		LauncherTestSupport.newProcess();
		Launcher restarted = startHome().get();
		DragItem movedAfter = (DragItem) viewOf(restarted, apps.get(6)).getTag();
		assertEquals(0, movedAfter.cellX);
		assertEquals(0, movedAfter.cellY);
		DragItem otherAfter = (DragItem) viewOf(restarted, otherItem.intent.getComponent()).getTag();
		// The displaced item's new cell must also have been written, since the restarted launcher
		// reads it back.
		assertEquals(otherItem.cellX, otherAfter.cellX);
		assertEquals(otherItem.cellY, otherAfter.cellY);
	}
}
