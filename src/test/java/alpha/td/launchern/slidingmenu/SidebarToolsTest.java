/*
 * Exercises the home screen's sliding menu: opening it with a simulated edge drag, starting its
 * tools from the tools grid and its settings icon, and checking the activities those start. setUp
 * gives each test a fresh launcher with one installed app. tapTool opens the menu, clicks a tool
 * by id and returns the next started intent. open resolves an intent without a component through
 * the package manager, checks the class, and builds the activity. The screenshot test writes the
 * PNG itself and delivers the capture service's file event by hand.
 */
package alpha.td.launchern.slidingmenu;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.layOut;
import static alpha.td.launchern.launcher.LauncherTestSupport.settle;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;
import alpha.td.launchern.loscreenshot.LOScreenShotActivity;
import alpha.td.launchern.loscreenshot.ScreenShotShow;
import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;
import alpha.td.launchern.loscreenshot.capture.TimeStamps;
import alpha.td.launchern.loscreenshot.service.ScreenShotService;
import alpha.td.launchern.slidingmenu.lib.SlidingMenu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.FileObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's sliding menu: its tools and its settings icon. */
@RunWith(RobolectricTestRunner.class)
public class SidebarToolsTest {
	/**
	 * Set anew by setUp before each test; every helper reads it.
	 */
	private Launcher launcher;

	@Before
	public void setUp() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.alpha", "Alpha");
		launcher = startHome().get();
	}

	/** A drag from the right edge leftwards opens the sliding menu. */
	private void openMenu() {
		SlidingMenu menu = launcher.panel;
		long t = SystemClock.uptimeMillis();
		// The touch goes down at x 475, y 400, then ten moves 20 ms apart carry it left in
		// 40-pixel steps to x 75. The UP at 220 ms ends the drag there.
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 475, 400, 0));
		for (int i = 1; i <= 10; i++) {
			menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 475 - i * 40, 400, 0));
		}
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 75, 400, 0));
		// settle runs pending work and layOut sizes the views before isMenuShowing is checked.
		settle();
		layOut(launcher);
		assertTrue(menu.isMenuShowing());
	}

	/** Taps the tool with the id in the menu's tools grid; returns the activity it starts. */
	private Intent tapTool(int toolId) {
		openMenu();
		GridView grid = (GridView) launcher.findViewById(R.id.lo_tools_container);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are compared as boxed Integers, so only an Integer item of that value
			// matches.
			if (Integer.valueOf(toolId).equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				settle();
				return nextStarted();
			}
		}
		// Reached only when no grid item equals toolId.
		throw new AssertionError("no tool " + toolId);
	}

	private Intent nextStarted() {
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull("nothing was started", started);
		return started;
	}

	/** The activity the host resolves the intent to, started with it. */
	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// An implicit intent has no component, so the package manager is asked which activity
		// answers it, and that component is set before the class check.
		if (intent.getComponent() == null) {
			ResolveInfo info = context().getPackageManager().resolveActivity(intent, 0);
			assertNotNull("no activity answers " + intent, info);
			intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		}
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// An activity that finishes itself during setup fails here, so a tool that closes at once
		// is caught.
		assertFalse(activity.isFinishing());
		return activity;
	}

	@Test
	public void mirrorToolOpensTheMirror() {
		// A single front-facing camera is registered at index 0 before the mirror tool opens.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		open(tapTool(104), LOtoolsMirrorActivity.class);
	}

	/** In landscape the menu's list is laid out and then rests: showing a row changes no data. */
	@Test
	@Config(qualifiers = "land")
	public void theMenuShownInLandscapeComesToRest() {
		// A one-element array lets the anonymous observer count changes; it is registered before
		// openMenu so every change during opening and settling is counted.
		final int[] changes = {0};
		((ListView) launcher.findViewById(android.R.id.list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		openMenu();
		settle();
		assertEquals(0, changes[0]);
	}

	@Test
	public void settingsIconOpensTheSidebarSettings() {
		openMenu();
		launcher.findViewById(R.id.settings_open).performClick();
		settle();
		open(nextStarted(), SidebarInlauncherAndEverywherePrefActivity.class);
	}

	@Test
	public void aCaptureOfTheScreenshotToolOpensTheEditorWhoseButtonsOpenWhatTheySay() throws Exception {
		LOScreenShotActivity tool = open(tapTool(103), LOScreenShotActivity.class);
		// Starting the capture asks for ScreenShotService; the lines below then build that service
		// and give it the event it waits for.
		tool.findViewById(R.id.start_view_sb).performClick();
		Intent start = shadowOf(tool).getNextStartedService();
		assertEquals(ScreenShotService.class.getName(), start.getComponent().getClassName());
		// The system's screencap writes the file the tool names, and the file system reports it (by
		// hand: the host's watcher knows no CLOSE_WRITE, and its MODIFY could come after ours).
		String name = "LOScreenshot" + TimeStamps.currentTimestamp() + ".png";
		// The pictures directory is created if it is missing, before the PNG is written into it.
		File capture = new File(ScreenshotFiles.picturesDir, name);
		capture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(capture);
		// A 48 by 80 ARGB image compressed to PNG gives the editor a real file to load.
		Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ScreenShotService service = Robolectric.buildService(ScreenShotService.class, start).create().get();
		// The service's private observer field is read by reflection so that the CLOSE_WRITE event
		// can be delivered to it directly.
		FileObserver observer = ReflectionHelpers.getField(service, "observer");
		observer.onEvent(FileObserver.CLOSE_WRITE, name);
		settle();

		Intent shown = nextStarted();
		// Both sides go through File.getPath so the two path strings are compared in the same
		// normalised form.
		assertEquals(capture.getPath(), new File(shown.getStringExtra("filePath")).getPath());
		ScreenShotShow editor = open(shown, ScreenShotShow.class);
		View widths = editor.findViewById(R.id.layout_stroke_width);
		View colours = editor.findViewById(R.id.layout_color_pen);
		// Each button shows its own panel and hides the other; pressing them in turn checks both
		// directions.
		button(editor, "Width").performClick();
		assertEquals(View.VISIBLE, widths.getVisibility());
		assertEquals(View.GONE, colours.getVisibility());
		button(editor, "Color").performClick();
		assertEquals(View.VISIBLE, colours.getVisibility());
		assertEquals(View.GONE, widths.getVisibility());
	}

	private static Button button(Activity activity, String label) {
		// Only the width and colour buttons are searched, matched by their visible text;
		// contentEquals compares against the CharSequence without converting it first.
		for (int id : new int[] {R.id.go_width, R.id.go_color}) {
			Button button = (Button) activity.findViewById(id);
			if (label.contentEquals(button.getText())) {
				return button;
			}
		}
		// Reached when neither button shows the label.
		throw new AssertionError("no button " + label);
	}
}
