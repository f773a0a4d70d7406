/*
 * Installs 24 numbered apps plus one titled Mike, starts the launcher, and opens the app search
 * with the drawer's static app list. Text is typed into the search field, and the test waits until
 * the filter publishes the expected result count. It checks that a result's label starts its app,
 * that a Chinese title is found by three typed forms, and that the locate control closes the
 * search and scrolls the workspace to the page holding the icon.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app search the search widget's button opens: typing filters, a result starts or locates its app. */
@RunWith(RobolectricTestRunner.class)
public class AppsSearchTest {
	/**
	 * Mike's component, kept from setUp to find its icon on the workspace.
	 */
	private ComponentName mike;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// 24 apps plus Mike fill more than the first page, which the locate test relies on when it
		// asserts Mike's page is above 0.
		for (int i = 0; i < 24; i++) {
			installApp(String.format("com.example.app%02d", i), String.format("App %02d", i));
		}
		mike = installApp("com.example.mike", "Mike");
	}

	/** Typing runs the filter on its own thread; the list is ready once it has published. */
	private static void type(AppsSearchView search, String text, int expected) throws Exception {
		search.searchEdit.setText(text);
		// Polls up to 100 times, sleeping 20 ms and idling the main looper each time (about two
		// seconds), so the filter's published results reach the adapter. It returns silently if
		// the count never matches, so callers assert the count again.
		for (int i = 0; i < 100 && search.resultAdapter.getCount() != expected; i++) {
			Thread.sleep(20);
			idleMain();
		}
	}

	private static View row(AppsSearchView search, int position) {
		// Builds a fresh row with no recycled view and a throwaway parent, so the row reflects the
		// adapter's current data.
		return search.resultAdapter.getView(position, null, new FrameLayout(search.getContext()));
	}

	@Test
	public void typingFiltersTheAppsAndAResultStartsItsApp() throws Exception {
		Launcher launcher = startHome().get();
		assertNotNull(AppsCustomizePagedView.apps);
		// the search widget's button (AppsClickListener) hands over the drawer's apps
		launcher.showAppSearch(AppsCustomizePagedView.apps);
		AppsSearchView search = launcher.appsSearchView;
		assertTrue(search.isShown());

		// Among the titles "App 00" to "App 23" and "Mike", only Mike contains "mi".
		type(search, "mi", 1);
		assertEquals(1, search.resultAdapter.getCount());
		TextView label = (TextView) row(search, 0).findViewById(R.id.tag_app_name);
		assertEquals("Mike", label.getText().toString());
		label.performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals("com.example.mike", started.getComponent().getPackageName());

		launcher.onBackPressed();
		assertFalse(search.isOpen());
	}

	@Test
	public void aChineseTitleIsFoundByItsPinyinItsInitialsAndItsSecondSyllable() throws Exception {
		installApp("com.example.weixin", "微信");
		Launcher launcher = startHome().get();
		launcher.showAppSearch(AppsCustomizePagedView.apps);
		AppsSearchView search = launcher.appsSearchView;
		// The full romanization, the initials and the second syllable must each find the one
		// Chinese title.
		for (String typed : new String[] { "weixin", "wx", "xin" }) {
			type(search, typed, 1);
			assertEquals(typed, 1, search.resultAdapter.getCount());
			TextView label = (TextView) row(search, 0).findViewById(R.id.tag_app_name);
			assertEquals("微信", label.getText().toString());
			// Clearing the text brings back all 26 apps (24 numbered, Mike and the Chinese title);
			// waiting for 26 keeps one typed form's results from carrying into the next.
			type(search, "", 26);
		}
	}

	@Test
	public void locatingAResultClosesTheSearchAndShowsThePageOfItsIcon() throws Exception {
		Launcher launcher = startHome().get();
		Workspace workspace = launcher.workspace;
		// findTag locates Mike's item among the workspace pages, and findItemView maps it back to
		// its icon view.
		View icon = launcher.findItemView(((DragItem) findTag(launcher)));
		int page = workspace.indexOfChild(workspace.getParentCellLayoutForView(icon));
		assertTrue(page > 0);
		assertEquals(0, workspace.getCurrentPage());

		launcher.showAppSearch(AppsCustomizePagedView.apps);
		AppsSearchView search = launcher.appsSearchView;
		type(search, "mike", 1);
		// The row's toggle_check_box is the locate control; its click must close the search right
		// away.
		row(search, 0).findViewById(R.id.toggle_check_box).performClick();
		assertFalse(search.isOpen());
		// 60 steps of 20 ms give the page scroll time to finish; computeScroll is called by hand
		// each step to advance the scroll.
		for (int i = 0; i < 60; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			workspace.computeScroll();
		}
		assertEquals(page, workspace.getCurrentPage());
	}

	/**
	 * Returns the first tag on any workspace page whose intent targets Mike's component, or null
	 * when none does.
	 */
	private Object findTag(Launcher launcher) {
		for (int i = 0; i < launcher.workspace.getPageCount(); i++) {
			android.view.ViewGroup holder = ((CellLayout) launcher.workspace.getPageAt(i)).getChildContainer();
			for (int j = 0; j < holder.getChildCount(); j++) {
				Object tag = holder.getChildAt(j).getTag();
				if (tag instanceof DragItem && mike.equals(((DragItem) tag).intent.getComponent())) {
					return tag;
				}
			}
		}
		return null;
	}
}
