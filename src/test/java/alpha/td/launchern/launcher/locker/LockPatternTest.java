/*
 * A Robolectric round trip for the lock pattern. A pattern is drawn twice on the choose screen
 * opened from the security settings and stored; the unlock screen opened from the launcher
 * settings then rejects another pattern and accepts the stored one. clickRow starts each screen
 * the way its preference row does, layout gives it a real 480 by 800 size, and draw turns grid
 * cells into touch points on its pattern view.
 */
package alpha.td.launchern.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each cell is a {row, column} pair on the 3 by 3 grid.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
	/** A Z: top row, the middle dot, bottom row ("1235789"). */
	private static final int[][] PATTERN = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 1 }, { 2, 0 }, { 2, 1 }, { 2, 2 } };
	/** An L down the left column and along the bottom ("14789"). */
	private static final int[][] WRONG = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 }, { 2, 2 } };

	/** Clicks the row with the given key the way the preference list does and returns the screen it starts. */
	private static <T extends Activity> T clickRow(PreferenceActivity screen, String key, Class<T> started) {
		Preference row = screen.findPreference(key);
		// Calls the row's click listener directly instead of tapping a list item.
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Checks which screen the row started before building that screen from the same intent.
		assertEquals(started.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(started, intent).setup().get();
	}

	private static void layout(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/** Draws the dots in order with one finger, from down to up, over the view's dot centres. */
	private static void draw(LockPatternView view, int[][] cells) {
		// The view is split into thirds, one per row and column, so it must be laid out first or
		// every point would be 0.
		float w = view.getWidth() / 3f;
		float h = view.getHeight() / 3f;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// The cell centre is half a cell in; on a 480-wide view w is 160, so column 2 gives x
			// = 2.5 * 160 = 400.
			float x = (cells[i][1] + 0.5f) * w;
			float y = (cells[i][0] + 0.5f) * h;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Every event shares one down time with event times 20 ms apart, so the view sees one
			// continuous stroke.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
			if (i == cells.length - 1) {
				// The finger lifts 10 ms after the last move, at the same point.
				view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	/** A pattern set from the security screen is the one the unlock screen asks for, and only it opens. */
	@Test
	public void patternSetOnTheSecurityScreenIsTheOnlyOneTheUnlockScreenAccepts() throws Exception {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.startHome().get();

		CommonSecurityAndPrivacyPrefActivity.start(launcher);
		CommonSecurityAndPrivacyPrefActivity security = Robolectric.buildActivity(
				CommonSecurityAndPrivacyPrefActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		ChooseLockPattern choose = clickRow(security, "pref_common_change_unlock_pattern", ChooseLockPattern.class);
		layout(choose);
		draw(choose.patternView, PATTERN);
		// After the first drawing the screen asks for the pattern again and stays open.
		assertEquals(choose.getString(R.string.locker_confirm_pattern), choose.messageView.getText().toString());
		assertFalse(choose.isFinishing());
		draw(choose.patternView, PATTERN);
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		// Cell (row, column) maps to digit row*3+column+1, so the Z's middle dot (1,1) is 5 and
		// its bottom-left (2,0) is 7.
		assertEquals("1235789", SettingsPrefs.getPattern(launcher));

		launcher.startActivity(new Intent(launcher, LauncherSetting.class));
		LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		UnlockPatternActivity unlock = clickRow(settings, "pref_setting_unlock_pattern", UnlockPatternActivity.class);
		layout(unlock);

		draw(unlock.patternView, WRONG);
		assertFalse(unlock.isFinishing());
		// A wrong pattern keeps the screen open, shows the wrong-pattern message and leaves the
		// result cancelled.
		assertEquals(unlock.getString(R.string.locker_wrong_pattern), unlock.messageView.getText().toString());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());

		// Advances the main looper 2 seconds so delayed callbacks queued after the wrong attempt
		// run before the next drawing.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		draw(unlock.patternView, PATTERN);
		assertTrue(unlock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
	}
}
