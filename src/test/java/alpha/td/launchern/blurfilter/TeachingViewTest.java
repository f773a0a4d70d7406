/*
 * Robolectric tests of the first-start introduction on the home screen. Each test begins a new
 * process, starts the launcher with the introduction, and then moves the main looper's clock
 * forward in fixed steps to walk through the timed stages. The checks cover the stages' texts, the
 * floating sidebar broadcast, the home screen's own sidebar opening and closing, and the prompt
 * that stays until Done. Done ends `Launcher.teachingMode`, and a second fresh start creates no
 * teaching view. The second test presses Done while the demo has the floating sidebar setting on,
 * and checks that the setting ends up off.
 */
package alpha.td.launchern.blurfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TeachingViewTest {

	/** The first start plays the sidebar introduction until Done; a later start does not. */
	@Test
	public void theFirstStartPlaysTheSidebarIntroductionUntilDone() throws Exception {
		// A new process comes first, because the test relies on this being the first start.
		LauncherTestSupport.newProcess();
		ActivityController<Launcher> first = LauncherTestSupport.startHomeWithIntroduction();
		Launcher launcher = first.get();
		View teaching = launcher.teachingContainer;
		TextView message = (TextView) teaching.findViewById(R.id.messageText);
		assertTrue(message.isShown());
		assertEquals(launcher.getString(R.string.start_message_line), message.getText().toString());

		// The phone slides to the floating sidebar, which is shown for a moment.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		// Every intent the application broadcast during the wait is scanned, and `|=` keeps the
		// flag true once any one matches, so the order of the broadcasts does not matter.
		boolean overlayShown = false;
		for (Intent sent : shadowOf((Application) LauncherTestSupport.context()).getBroadcastIntents()) {
			overlayShown |= "alpha.td.launchern.toucher.ACTION_SHOW_OVERLAY".equals(sent.getAction());
		}
		assertTrue(overlayShown);

		// The closing text, then the swipe demo opens the home screen's own sidebar and closes it.
		ShadowLooper.idleMainLooper(4800, TimeUnit.MILLISECONDS);
		assertTrue(message.isShown());
		assertEquals(launcher.getString(2131624574), message.getText().toString());
		// The clock only moves forward, so each wait counts from the end of the previous one: 5 +
		// 4.8 + 3.5 = 13.3 seconds in, the sidebar is open, and at 17.3 seconds it is closed
		// again.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertTrue(launcher.panel.isMenuShowing());
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertFalse(launcher.panel.isMenuShowing());

		// The prompt stays until Done.
		assertTrue(message.isShown());
		assertEquals(launcher.getString(R.string.prompt_line), message.getText().toString());
		teaching.findViewById(R.id.close).performClick();
		// The click's consequences are posted, so the looper runs them before the view and the
		// static flag are checked.
		LauncherTestSupport.idleMain();
		assertFalse(teaching.isShown());
		assertFalse(Launcher.teachingMode);

		// The first launcher is taken through pause, stop and destroy before the second process,
		// so the next start is a later start and not a second window of the first.
		first.pause().stop().destroy();
		LauncherTestSupport.newProcess();
		assertNull(LauncherTestSupport.startHomeWithIntroduction().get().teachingContainer);
	}

	/** Done pressed while the demo has switched the floating sidebar on leaves it off, as it was. */
	@Test
	public void doneDuringTheDemoLeavesTheFloatingSidebarOff() throws Exception {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.startHomeWithIntroduction().get();
		View done = launcher.teachingContainer.findViewById(R.id.close);
		// The listener fires on every preference change but acts only while the floating sidebar
		// setting reads on. The click is posted rather than run inside the callback, so Done runs
		// after the preference write has finished.
		SharedPreferences.OnSharedPreferenceChangeListener pressDoneOnceOn = (prefs, key) -> {
			if (SettingsPrefs.isToucherEnabled(launcher)) {
				done.post(done::performClick);
			}
		};
		PreferenceManager.getDefaultSharedPreferences(launcher).registerOnSharedPreferenceChangeListener(pressDoneOnceOn);
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertFalse(Launcher.teachingMode);
		// Two more seconds let any work the demo had already scheduled run, and the setting must
		// still read off afterwards.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertFalse(SettingsPrefs.isToucherEnabled(launcher));
	}
}
