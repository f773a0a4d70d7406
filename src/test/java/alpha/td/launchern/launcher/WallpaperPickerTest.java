/*
 * Robolectric tests that drive the wallpaper picker as a user would. Each test reaches the picker
 * from the home screen's edit mode through openPicker, which lays it out at 480 by 800, and then
 * pinches, clicks or long-presses its tiles. Setting a wallpaper runs off the main thread, so
 * waitUntilFinishing pumps the main looper until the picker finishes. The bitmap handed to the
 * system is read back from the static TestWallpaperShadow.lastBitmap. Saved wallpapers are JPEG
 * files in the app's files directory, and save writes them directly so a test starts with known
 * tiles.
 */
package alpha.td.launchern.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The wallpaper picker lists the app's and the user's wallpapers and sets, crops or deletes one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerTest {

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// The captured bitmap is static and outlives a test, so it is cleared here; otherwise an
		// assertion could read a wallpaper set by an earlier test.
		TestWallpaperShadow.lastBitmap = null;
	}

	@Test
	public void settingAnAppWallpaperSetsTheZoomedPartAndSavesIt() throws Exception {
		WallpaperPickerActivity picker = openPicker();
		CropView cropView = picker.getCropView();
		// The crop before any gesture is the baseline that the zoom check halves.
		Rect whole = cropView.getCrop();

		// two fingers spread from 80 to 160 pixels apart: twice the zoom
		long time = SystemClock.uptimeMillis();
		cropView.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, 200f));
		// The second finger's pointer index 1 goes into the action's upper bits through
		// ACTION_POINTER_INDEX_SHIFT; every event shares one time, so only the finger positions
		// change.
		cropView.dispatchTouchEvent(touch(time, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f, 280f));
		// Both pairs centre on x 240 ((200+280)/2 and (160+320)/2), so the pinch centre stays put
		// while the spread doubles.
		cropView.dispatchTouchEvent(touch(time, MotionEvent.ACTION_MOVE, 160f, 320f));
		// The second finger lifts first, and the final ACTION_UP then carries only the finger that
		// remains.
		cropView.dispatchTouchEvent(touch(time, MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160f, 320f));
		cropView.dispatchTouchEvent(touch(time, MotionEvent.ACTION_UP, 160f));
		Rect visible = cropView.getCrop();
		// Twice the zoom shows half the width, so a crop 600 wide should become 300; the 1 pixel
		// tolerance allows for rounding to an integer Rect.
		assertEquals(whole.width() / 2f, visible.width(), 1f);

		picker.findViewById(R.id.wallpaper_set).performClick();
		waitUntilFinishing(picker);

		Bitmap set = TestWallpaperShadow.lastBitmap;
		assertNotNull(set);
		// The set bitmap has exactly the visible crop's size, so only the zoomed region is set,
		// not the whole image.
		assertEquals(visible.width(), set.getWidth());
		assertEquals(visible.height(), set.getHeight());
		// the crop is now the user's first saved wallpaper
		assertEquals(3, tiles(openPicker()).getChildCount());
	}

	@Test
	public void aSavedWallpaperIsSetAsItIsAndCanBeDeleted() throws Exception {
		// The two files differ in size, so the set bitmap's size shows which file was used; the
		// 2000 name is the one expected to come first.
		File older = save("wallpaper_1000.jpg", 40, 60, Color.RED);
		File newer = save("wallpaper_2000.jpg", 30, 50, Color.GREEN);
		WallpaperPickerActivity picker = openPicker();
		LinearLayout tiles = tiles(picker);
		// Two app wallpapers plus two saved files give 4 tiles.
		assertEquals(4, tiles.getChildCount());

		// the two app wallpapers come first, then the saved ones, newest first
		tiles.getChildAt(2).performClick();
		picker.findViewById(R.id.wallpaper_set).performClick();
		waitUntilFinishing(picker);
		// 30 by 50 is the newer file's size, so tile 2 is the newer file and it is set uncropped.
		assertEquals(30, TestWallpaperShadow.lastBitmap.getWidth());
		assertEquals(50, TestWallpaperShadow.lastBitmap.getHeight());

		picker = openPicker();
		tiles = tiles(picker);
		// Tile 3 is the older file; true means a long-click listener handled the press.
		assertTrue(tiles.getChildAt(3).performLongClick());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by confirming the delete, so the file and the
		// tile list are updated before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(older.exists());
		assertTrue(newer.exists());
		assertEquals(3, tiles.getChildCount());
	}

	/**
	 * The home screen's way there: a long press on the page opens edit mode, whose WALLPAPERS tab
	 * offers the wallpaper choice (SET_WALLPAPER); the host resolves it to the picker.
	 */
	private static WallpaperPickerActivity openPicker() throws Exception {
		Launcher launcher = LauncherTestSupport.startHome().get();
		// Tab index 3 is the WALLPAPERS tab that the method comment names.
		EditModeTabHost host = LauncherTestSupport.openEditModeTab(launcher, 3);
		ViewGroup page = (ViewGroup) host.pagedView.getPageAt(0);
		page.getChildAt(0).performClick();
		// The tile click starts a chooser, and the real wallpaper intent rides inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		ResolveInfo info = LauncherTestSupport.context().getPackageManager().resolveActivity(intent, 0);
		// Naming the resolved component makes the intent explicit, so Robolectric can build that
		// activity.
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class, intent).setup().get();
		View decor = picker.getWindow().getDecorView();
		// A fixed size gives the CropView real bounds; without it getCrop and the touch
		// coordinates (y 400 is mid-height) would have nothing to act on.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return picker;
	}

	private static LinearLayout tiles(WallpaperPickerActivity picker) {
		return (LinearLayout) picker.findViewById(R.id.wallpaper_list);
	}

	private static File save(String name, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(LauncherTestSupport.context().getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** The wallpaper is set off the main thread; the picker closes when it is done. */
	private static void waitUntilFinishing(WallpaperPickerActivity picker) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 seconds; each round idles the main looper so
		// callbacks posted by the worker can run.
		for (int i = 0; i < 500 && !picker.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// Fails the test if the picker never finished within the limit.
		assertTrue(picker.isFinishing());
	}

	/** Fingers on one row (y 400) at the given x positions. */
	private static MotionEvent touch(long time, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indices, so the index encoded in POINTER_DOWN and POINTER_UP
			// refers to the same finger from event to event.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 400f;
			coords[i].pressure = 1f;
			coords[i].size = 1f;
		}
		// Down time and event time are the same value for every event, which keeps the fingers in
		// one gesture.
		return MotionEvent.obtain(time, time, action, xs.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}
}
