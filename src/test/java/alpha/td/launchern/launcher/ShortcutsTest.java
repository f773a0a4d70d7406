/*
 * Tests the app's CREATE_SHORTCUT list end to end. setUp registers an exported activity in another
 * package that answers the global search intent. The test resolves CREATE_SHORTCUT through the
 * package manager to find the list activity, picks its first entry and reads the shortcut intent
 * from the result. That intent is then delivered to the running launcher, which must start the
 * registered search activity.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.newProcess;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The shortcuts list that any home screen asks for with CREATE_SHORTCUT, and what its shortcuts do. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
	/**
	 * Activity registered in setUp as the device's handler for the global search intent; the test
	 * expects the launcher to start this component.
	 */
	private static final ComponentName GOOGLE_SEARCH =
			new ComponentName("com.google.android.googlequicksearchbox", "com.google.Search");

	@Before
	public void setUp() {
		newProcess();
		// Marked exported, as an activity of another package must be for the launcher to start it.
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(GOOGLE_SEARCH).exported = true;
		IntentFilter filter = new IntentFilter(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
		// Implicit activity resolution adds CATEGORY_DEFAULT, so a filter without it would never
		// match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(GOOGLE_SEARCH, filter);
	}

	@Test
	public void theSearchShortcutIsMadeAndOpensTheSearch() throws Exception {
		ActivityController<Launcher> home = startHome();
		Intent ask = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		// Resolving through the manifest proves the list activity answers CREATE_SHORTCUT;
		// setClassName then makes the intent explicit for buildActivity.
		ResolveInfo picker = context().getPackageManager().resolveActivity(ask, 0);
		ask.setClassName(picker.activityInfo.packageName, picker.activityInfo.name);
		Activity list = Robolectric.buildActivity(ShortcutActivity.class, ask).setup().get();

		ListView view = ((ShortcutActivity) list).getListView();
		// Position 0 is the search shortcut, as the data assertion below confirms.
		view.performItemClick(null, 0, 0);

		ShadowActivity shadow = shadowOf(list);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent shortcut = shadow.getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The shortcut carries the app's own scheme rather than the search intent, so the launcher
		// must translate it when the shortcut is tapped.
		assertEquals("alpha.td.launchern://google_search", shortcut.getDataString());

		// A tap on the shortcut starts the launcher with it: the Google search opens.
		home.newIntent(shortcut);
		// The search must be started by the launcher activity itself.
		Intent started = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(GOOGLE_SEARCH, started.getComponent());
		assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started.getAction());
	}
}
