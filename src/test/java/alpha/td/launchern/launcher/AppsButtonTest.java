/*
 * Checks that a click on the search bar's Apps button opens the app drawer only after a delay.
 * Straight after the click the drawer is still hidden. Once the main looper has run one second of
 * posted work, the drawer is visible and shown.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Apps button of the search bar. */
@RunWith(RobolectricTestRunner.class)
public class AppsButtonTest {

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		installApp("com.example.alpha", "Alpha");
	}

	@Test
	public void theAppsButtonOpensTheDrawerAfterItsPressShowed() throws Exception {
		Launcher launcher = startHome().get();
		View button = launcher.findViewById(R.id.btn_all_apps);
		assertTrue(button.isShown());
		assertTrue(button.performClick());
		assertFalse(launcher.isAllAppsVisible());

		// Advances the main looper clock one second so the delayed open posted by the click runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(launcher.isAllAppsVisible());
		assertTrue(launcher.appsCustomizeTabHost.isShown());
	}
}
