/*
 * Opens each battery tool the way a user would and checks what the tool changes. The route runs
 * from the home screen's sidebar through the battery saver screen. openTool is the shared path: it
 * starts a fresh launcher, clicks the matching tools grid entry, and builds the started
 * BatterySaverActivity. It then clicks the button carrying the given label and builds the tool's
 * activity from the intent that button starts. The CPU monitor test feeds two real process ids to
 * the shadow ActivityManager, and the hibernate test checks which package is stopped and that it
 * leaves the list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryToolsTest {

	@Test
	public void theSwitcherCyclesTheRingerAndTheScreenTimeout() throws Exception {
		// Seeds the timeout at 30000 ms before the tool opens, so the cycle step tested below
		// starts from a known value.
		Settings.System.putInt(LauncherTestSupport.context().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		SwitcherActivity switcher = openTool(SwitcherActivity.class, R.string.toolbox_switcher);
		AudioManager audio = (AudioManager) switcher.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// The activity is laid out at 480 by 800 first so the ListView has child rows; the list is
		// the content view's first child.
		ViewGroup content = (ViewGroup) layOut(switcher).findViewById(android.R.id.content);
		ListView list = (ListView) content.getChildAt(0);

		// performItemClick needs the row view and its position; idling the main looper afterwards
		// lets any posted work finish before the ringer is read.
		list.performItemClick(list.getChildAt(2), 2, 0);
		LauncherTestSupport.idleMain();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		// 30 s is the second timeout step: the next one is a minute.
		list.performItemClick(list.getChildAt(4), 4, 0);
		LauncherTestSupport.idleMain();
		assertEquals(60000, Settings.System.getInt(switcher.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
	}

	@Test
	public void theCpuMonitorListsTheBusiestProcessFirst() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.idle", "Idle");
		LauncherTestSupport.installApp("com.example.busy", "Busy");
		// A real sleep process supplies an idle pid, while this JVM's own pid, kept busy by the
		// spinner thread, supplies a busy one, so the two processes really differ in CPU time.
		Process sleeper = new ProcessBuilder("sleep", "30").start();
		Thread spinner = new Thread(new Runnable() {
			@Override
			public void run() {
				// The counter only keeps the loop body non-empty; the thread spins until the
				// finally block interrupts it.
				long x = 0;
				while (!Thread.currentThread().isInterrupted()) {
					x++;
				}
			}
		});
		try {
			ActivityManager am = (ActivityManager) LauncherTestSupport.context().getSystemService(Context.ACTIVITY_SERVICE);
			// The shadow reports exactly these two processes, each named after an installed
			// package and listing that package as its only one.
			shadowOf(am).setProcesses(Arrays.asList(
					process("com.example.idle", (int) sleeper.pid()),
					process("com.example.busy", (int) ProcessHandle.current().pid())));
			spinner.start();
			CPUMonitorActivity monitor = openTool(CPUMonitorActivity.class, R.string.toolbox_cpu_monitor);
			// The loading view is still visible right after setup, which shows the list is filled
			// asynchronously.
			assertEquals(View.VISIBLE, monitor.loadingView.getVisibility());

			// Polls up to 100 times, 100 ms apart, until the adapter is set; the real sleeps also
			// give the spinner time to build up CPU use.
			for (int i = 0; i < 100 && monitor.listView.getAdapter() == null; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			assertNotNull(monitor.listView.getAdapter());
			assertEquals(View.GONE, monitor.loadingView.getVisibility());
			assertEquals(2, monitor.listView.getAdapter().getCount());
			AppEntry first = (AppEntry) monitor.listView.getAdapter().getItem(0);
			AppEntry second = (AppEntry) monitor.listView.getAdapter().getItem(1);
			assertEquals("com.example.busy", first.packageName);
			assertEquals("com.example.idle", second.packageName);
			assertTrue(first.cpuPercent > 0);
			assertEquals(0f, second.cpuPercent, 0f);
		} finally {
			// Interrupting the spinner and destroying the sleep process run even when an assertion
			// fails, so neither outlives the test.
			spinner.interrupt();
			sleeper.destroy();
		}
	}

	@Test
	public void hibernateStopsTheSelectedAppWithoutTheService() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.alpha", "Alpha");
		LauncherTestSupport.installApp("com.example.bravo", "Bravo");
		HibernateActivity hibernate = openTool(HibernateActivity.class, R.string.string_7f0e0304);
		// Waits for the entry list's adapter, at most 100 rounds of 50 ms sleep plus a looper
		// idle.
		for (int i = 0; i < 100 && hibernate.listView.getAdapter() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Layout gives the ListView its child rows, which the row lookup below needs.
		layOut(hibernate);
		// Header of the user's apps, then Alpha and Bravo.
		assertEquals(1, hibernate.listEntries.get(0).type);
		assertEquals("com.example.bravo", hibernate.listEntries.get(2).packageName);
		// getChildAt takes a visible index, so adapter position 2 is shifted by the first visible
		// position.
		View bravoRow = hibernate.listView.getChildAt(2 - hibernate.listView.getFirstVisiblePosition());
		bravoRow.findViewById(R.id.listRow).performClick();
		assertTrue(((CheckBox) bravoRow.findViewById(R.id.chkSelected)).isChecked());

		// Buttons are found by their text, so the label is resolved from its resource on the
		// hibernate screen first.
		findButton(hibernate, hibernate.getString(R.string.string_7f0e01ee)).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The negative button is the choice that the later check expects to stop bravo, matching
		// the test's "without the service" case.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		LauncherTestSupport.idleMain();

		ActivityManager am = (ActivityManager) hibernate.getSystemService(Context.ACTIVITY_SERVICE);
		// Robolectric's shadow records the package last passed to killBackgroundProcesses, which
		// getBackgroundPackage returns.
		assertEquals("com.example.bravo", shadowOf(am).getBackgroundPackage());
		// The stopped app must also be gone from the list entries the screen now holds.
		for (HibernateListEntry entry : hibernate.listEntries) {
			assertFalse("com.example.bravo".equals(entry.packageName));
		}
	}

	/**
	 * Home screen, the sidebar's battery saver tool (102), which opens the battery screen once, then
	 * the tool's button on the battery screen.
	 */
	private static <T extends Activity> T openTool(Class<T> tool, int label) throws Exception {
		// Each call starts from fresh process state, so each test's tool opens on a new launcher.
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.startHome().get();
		launcher.panel.showMenu(false);
		// settle and layOut run before the grid is read so its adapter and items exist.
		LauncherTestSupport.settle();
		layOut(launcher);
		GridView tools = (GridView) launcher.panel.findViewById(R.id.lo_tools_container);
		// Clicks every grid item equal to 102, passing a null view. The checks below then require
		// exactly one BatterySaverActivity start and nothing after it, so a duplicate or missing
		// entry fails.
		for (int i = 0; i < tools.getAdapter().getCount(); i++) {
			if (Integer.valueOf(102).equals(tools.getAdapter().getItem(i))) {
				tools.performItemClick(null, i, i);
			}
		}
		LauncherTestSupport.idleMain();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(BatterySaverActivity.class.getName(), started.getComponent().getClassName());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class, started).setup().get();

		// The label resource is resolved to text on the saver screen. If no button carries it,
		// findButton returns null and the click throws a NullPointerException.
		findButton(saver, saver.getString(label)).performClick();
		Intent toolIntent = shadowOf(saver).getNextStartedActivity();
		assertEquals(tool.getName(), toolIntent.getComponent().getClassName());
		return Robolectric.buildActivity(tool, toolIntent).setup().get();
	}

	private static Button findButton(Activity activity, String text) {
		return findButton(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search of the view tree that returns the first Button whose text equals text
	 * exactly, or null if none does.
	 */
	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Measures and lays out the decor view at exactly 480 by 800 pixels, so list rows exist as
	 * children for clicks and lookups.
	 */
	private static View layOut(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return decor;
	}

	/**
	 * The name serves both as the process name and as its single package entry.
	 */
	private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
		return new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
	}
}
