/*
 * Drives the home screen under Robolectric with synthetic touches on the drag layer to check
 * folders. A long-press drag of the page icon at (1,0) onto the one at (0,0) creates a folder,
 * which is then opened, renamed and emptied, with its rows checked in the launcher's content
 * provider. touch keeps the down time of a gesture so that its later move and up events share it,
 * and drag chains press, idle, moves, release and idle. A restart is simulated by destroying the
 * activity, calling newProcess and starting home again, so only what was saved comes back. The
 * last test tells the six preview styles apart by recording how the folder icon moves and scales
 * the canvas.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Folders on the home screen: made by a drop on an icon, opened, renamed, dissolved; their preview style. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
	private final ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
	/**
	 * Time of the last ACTION_DOWN; every later event of the same gesture is stamped with it so
	 * the views see one continuous gesture.
	 */
	private long downTime;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// five apps fill the dock, the last two start the first page at (0,0) and (1,0)
		for (int i = 0; i < 7; i++) {
			apps.add(installApp("com.example.app" + i, "App " + i));
		}
	}

	private static CellLayout firstPage(Launcher launcher) {
		return (CellLayout) launcher.workspace.getPageAt(0);
	}

	/**
	 * Centre of the view in drag-layer coordinates, the space the touches are dispatched in; e.g.
	 * a 100x120 view at (20,40) gives (70,100).
	 */
	private static int[] centerOf(Launcher launcher, View view) {
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(view, loc);
		return new int[] {loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
	}

	/**
	 * Builds one MotionEvent at the point and hands it to the drag layer; only ACTION_DOWN renews
	 * downTime.
	 */
	private void touch(Launcher launcher, int action, int[] point) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, point[0], point[1], 0));
	}

	/** Long press on from, move to to, release; then let the animations end. */
	private void drag(Launcher launcher, int[] from, int[] to) {
		touch(launcher, MotionEvent.ACTION_DOWN, from);
		// One second of idling passes the long-press timeout, which starts the drag that the next
		// line asserts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(launcher.getDragController().isDragging());
		// The move is sent twice: the first only hands the touches over to the drag, and the
		// second moves the drag over the target before the release.
		touch(launcher, MotionEvent.ACTION_MOVE, to);
		touch(launcher, MotionEvent.ACTION_MOVE, to);
		touch(launcher, MotionEvent.ACTION_UP, to);
		// Idles again so the drop and its animations finish before the caller inspects the page.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Lets the window lay out what changed (an opened folder). */
	private static void layout() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Cursor over the favourites row with this id; a count of zero means the row was deleted.
	 * Callers close it.
	 */
	private static Cursor row(long id) {
		return context().getContentResolver().query(LauncherProvider.getFavoriteUri(id), null, null, null, null);
	}

	/**
	 * Every favourites row whose container column equals folderId, that is, the items stored
	 * inside that folder.
	 */
	private static Cursor folderItems(long folderId) {
		return context().getContentResolver().query(LauncherProvider.FAVORITES_SILENT_URI, null, "container=?",
				new String[] {String.valueOf(folderId)}, null);
	}

	/** Drags the page's icon at (1,0) onto the one at (0,0): the folder icon there. */
	private FolderIcon makeFolder(Launcher launcher) {
		CellLayout page = firstPage(launcher);
		View dragged = page.getChildAt(1, 0);
		View target = page.getChildAt(0, 0);
		drag(launcher, centerOf(launcher, dragged), centerOf(launcher, target));
		// The drop must have ended the drag, and the target's cell now holds the new FolderIcon
		// instead of the shortcut.
		assertFalse(launcher.getDragController().isDragging());
		View made = page.getChildAt(0, 0);
		assertTrue(made instanceof FolderIcon);
		return (FolderIcon) made;
	}

	@Test
	public void aDropOnAnIconMakesAFolderThatOpensRenamesAndDissolves() throws Exception {
		ActivityController<Launcher> first = startHome();
		Launcher launcher = first.get();
		CellLayout page = firstPage(launcher);
		// Tags are captured before the drop, so later checks compare against the very item objects
		// that went into the folder.
		DragItem targetItem = (DragItem) page.getChildAt(0, 0).getTag();
		DragItem draggedItem = (DragItem) page.getChildAt(1, 0).getTag();

		FolderIcon icon = makeFolder(launcher);
		FolderInfo folder = icon.getInfo();
		// The dragged icon's old cell is empty and the folder holds both items.
		assertNull(page.getChildAt(1, 0));
		assertEquals(2, folder.contents.size());
		// saved: the folder at the target's cell, both items inside it
		Cursor saved = row(folder.id);
		assertTrue(saved.moveToFirst());
		// The folder's own row must have an itemType of 2 and a cellX of 0, the target's column.
		assertEquals(2, saved.getInt(saved.getColumnIndexOrThrow("itemType")));
		assertEquals(0, saved.getInt(saved.getColumnIndexOrThrow("cellX")));
		saved.close();
		// Both children must name the folder's id as their container.
		Cursor inside = folderItems(folder.id);
		assertEquals(2, inside.getCount());
		inside.close();

		// a tap opens it with both items; a tap on an item starts that app
		icon.performClick();
		layout();
		Folder open = launcher.openFolder;
		assertNotNull(open);
		assertTrue(open.isShown());
		assertEquals(2, open.getItemViews().size());
		View firstItem = open.getItemViews().get(0);
		// The item that was dropped on comes first in the open folder.
		assertEquals(targetItem, firstItem.getTag());
		firstItem.performClick();
		ShadowLooper.idleMainLooper();
		// The tap must start that app and close the folder, leaving openFolder null.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(targetItem.intent.getComponent(), started.getComponent());
		assertNull(launcher.openFolder);

		// rename: the title is saved and shown under the icon
		icon.performClick();
		// Reopened, because starting the app closed the folder.
		layout();
		open = launcher.openFolder;
		open.titleView.setText("Games");
		// IME_ACTION_DONE on the title field commits the rename; the title must reach both the
		// icon's label and the title column.
		open.titleView.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Games", icon.titleView.getText().toString());
		saved = row(folder.id);
		assertTrue(saved.moveToFirst());
		assertEquals("Games", saved.getString(saved.getColumnIndexOrThrow("title")));
		saved.close();

		// the dragged item taken out to a free cell: one is left, so the folder gives way to it
		View out = open.getItemViews().get(1);
		// Index 1 holds the dragged item, since the target came first.
		assertEquals(draggedItem, out.getTag());
		assertFalse(page.isOccupied(2, 2));
		int[] free = new int[2];
		// regionToCenterPoint gives the centre of cell (2,2) relative to the page, so the page's
		// drag-layer offset is added to get touch coordinates.
		page.regionToCenterPoint(2, 2, 1, 1, free);
		int[] loc = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(page, loc);
		drag(launcher, centerOf(launcher, out), new int[] {loc[0] + free[0], loc[1] + free[1]});
		// With one item left the folder closes, its cell gets the remaining item back and its row
		// is deleted.
		assertNull(launcher.openFolder);
		assertEquals(draggedItem, page.getChildAt(2, 2).getTag());
		assertEquals(targetItem, page.getChildAt(0, 0).getTag());
		Cursor gone = row(folder.id);
		assertEquals(0, gone.getCount());
		gone.close();
		first.pause().stop().destroy();

		// after a restart both apps are on the page, no folder
		LauncherTestSupport.newProcess();
		Launcher restarted = startHome().get();
		CellLayout after = firstPage(restarted);
		// Components are compared instead of tags, because the restarted launcher loads new item
		// objects from the database.
		assertEquals(targetItem.intent.getComponent(), ((DragItem) after.getChildAt(0, 0).getTag()).intent.getComponent());
		assertEquals(draggedItem.intent.getComponent(), ((DragItem) after.getChildAt(2, 2).getTag()).intent.getComponent());
	}

	@Test
	public void aFolderMadeBeforeARestartComesBackWithItsItems() throws Exception {
		ActivityController<Launcher> first = startHome();
		long folderId = makeFolder(first.get()).getInfo().id;
		first.pause().stop().destroy();

		LauncherTestSupport.newProcess();
		Launcher restarted = startHome().get();
		View view = firstPage(restarted).getChildAt(0, 0);
		assertTrue(view instanceof FolderIcon);
		assertEquals(folderId, ((FolderIcon) view).getInfo().id);
		// Both items must be reloaded into the folder from the rows whose container is its id.
		assertEquals(2, ((FolderIcon) view).getFolder().getItemCount());
	}

	@Test
	public void theScreenGoingOffClosesAnOpenFolder() throws Exception {
		Launcher launcher = startHome().get();
		makeFolder(launcher).performClick();
		layout();
		assertNotNull(launcher.openFolder);
		// The broadcast goes through the application context; idling the looper delivers it before
		// the check.
		LauncherTestSupport.context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(launcher.openFolder);
	}

	/** Where the preview draws its items, as the canvas is moved for each. */
	private static final class RecordingCanvas extends Canvas {
		final ArrayList<String> moves = new ArrayList<String>();

		@Override
		public void translate(float dx, float dy) {
			// Offsets are rounded to whole pixels so tiny float differences do not make equal
			// draws unequal; scale calls are recorded with an x prefix.
			moves.add(Math.round(dx) + "," + Math.round(dy));
			super.translate(dx, dy);
		}

		@Override
		public void scale(float sx, float sy) {
			moves.add("x" + sx);
			super.scale(sx, sy);
		}
	}

	/**
	 * Draws the icon once on a fresh recording canvas; two calls give equal lists only if the same
	 * translations and scales happen in the same order.
	 */
	private static ArrayList<String> drawn(FolderIcon icon) {
		RecordingCanvas canvas = new RecordingCanvas();
		icon.draw(canvas);
		return canvas.moves;
	}

	@Test
	public void thePreviewFollowsTheFolderStyleSetting() throws Exception {
		ActivityController<Launcher> first = startHome();
		long folderId = makeFolder(first.get()).getInfo().id;
		first.pause().stop().destroy();
		// the style applies to folders with a cover
		SettingsPrefs.setFolderCovers(context(), ":" + folderId + ";");

		// The cover entry was written while no launcher ran, so the new process reads it when it
		// starts.
		LauncherTestSupport.newProcess();
		Launcher launcher = startHome().get();
		FolderIcon icon = (FolderIcon) firstPage(launcher).getChildAt(0, 0);
		HashSet<ArrayList<String>> looks = new HashSet<ArrayList<String>>();
		for (int style = 0; style <= 5; style++) {
			// commit saves synchronously, so the draw right after it already sees the style just
			// written.
			PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("pref_folder_preview_style", style).commit();
			looks.add(drawn(icon));
		}
		// Six distinct recordings mean each of the styles 0 to 5 moves or scales the canvas
		// differently.
		assertEquals(6, looks.size());
		// the same style draws the same again
		assertTrue(looks.contains(drawn(icon)));
	}
}
