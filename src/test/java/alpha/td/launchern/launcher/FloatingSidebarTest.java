/*
 * setUp installs two apps with usage records, unlocks premium and sets a swipe-up gesture
 * preference. It then walks the settings hub to the sidebar screen, builds that settings activity
 * and a LauncherService, and switches the handle on by clicking its row and passing the resulting
 * service intent to onStartCommand by hand. Windows are read from the shadow WindowManager, where
 * the last added view is the handle or, once opened, the panel. The tests open the panel by
 * swiping off the handle and check the recent row's order, removal by swipe, closing by outside
 * touch, back and screen off, and the effects of the handle settings.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.settle;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.pref.SidebarEverywherePrefActivity;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating sidebar: its handle switched on in the sidebar settings, its panel, the handle settings. */
@RunWith(RobolectricTestRunner.class)
public class FloatingSidebarTest {
	/**
	 * Created in setUp without starting; setUp feeds it the settings screen's start request by
	 * hand.
	 */
	private ServiceController<LauncherService> service;
	private SidebarEverywherePrefActivity settings;
	/**
	 * The handle sub-screen's rows, kept so the tests can toggle auto hide and transparency.
	 */
	private ListView handleRows;

	@Before
	public void setUp() throws Exception {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installApp("com.example.alpha", "Alpha");
		LauncherTestSupport.installApp("com.example.golf", "Golf");
		// the device's record of use: Golf was used last, Alpha before it
		ShadowUsageStatsManager usage = Shadow.extract(context().getSystemService(Context.USAGE_STATS_SERVICE));
		// Golf was last used two minutes ago and Alpha one hour ago, so Golf must come first in
		// the recent row.
		long now = System.currentTimeMillis();
		usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
				.setPackageName("com.example.alpha").setFirstTimeStamp(now - 7200000).setLastTimeStamp(now - 60000)
				.setLastTimeUsed(now - 3600000).build());
		usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
				.setPackageName("com.example.golf").setFirstTimeStamp(now - 7200000).setLastTimeStamp(now - 60000)
				.setLastTimeUsed(now - 120000).build());
		// the premium key app, signed like this app (the panel colour is a premium setting)
		LauncherTestSupport.unlockPremium();
		// gesture action 3 = open the launcher settings
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_guesture_swipe_up", "3").commit();
		// The hub row click returns the intent that is then used to build the sidebar settings
		// activity.
		LauncherSetting hub = SettingsHubTest.openHub(startHome().get()).get();
		Intent open = SettingsHubTest.clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_everywhere");
		settings = Robolectric.buildActivity(SidebarEverywherePrefActivity.class, open).setup().get();
		service = Robolectric.buildService(LauncherService.class).create();
		// the user switches the handle on
		handleRows = SettingsHubTest.openSubScreen(settings, "sidebar_drag_handle_setting");
		SettingsHubTest.clickRow(handleRows, "drag_handle_enable");
		// The shadow only records started services, so the captured intent is delivered to
		// onStartCommand directly, with startId 1.
		Intent request = shadowOf(settings).getNextStartedService();
		assertNotNull("the switch asked nothing of the service", request);
		service.get().onStartCommand(request, 0, 1);
		settle();
	}

	private static List<View> windows() {
		// The shadow window manager lists the views added as windows, in the order they were
		// added.
		ShadowWindowManagerImpl manager = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
		return manager.getViews();
	}

	/** The window the sidebar added last: the handle, then the panel. */
	private static View lastWindow() {
		List<View> views = windows();
		// Expects at least one window; after setUp that is the handle.
		return views.get(views.size() - 1);
	}

	private static void touch(View view, int action, long time, int x, int y) {
		// Down time and event time are the same value for each event built here.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/** A swipe off the handle towards the middle of the screen opens the panel; returns its window. */
	private static View openPanel() {
		View handle = lastWindow();
		long t = SystemClock.uptimeMillis();
		touch(handle, MotionEvent.ACTION_DOWN, t, 10, 300);
		// Five moves of 30 px each, every 20 ms, carry the touch from x 10 to x 160 before the
		// release at 120 ms.
		for (int i = 1; i <= 5; i++) {
			touch(handle, MotionEvent.ACTION_MOVE, t + i * 20, 10 + i * 30, 300);
		}
		touch(handle, MotionEvent.ACTION_UP, t + 120, 160, 300);
		settle();
		View panel = lastWindow();
		// If no new window was added, the last window is still the handle.
		assertTrue("the panel did not open", panel != handle);
		return panel;
	}

	private static String label(View item) {
		return ((TextView) item.findViewById(R.id.applabel)).getText().toString();
	}

	@Test
	public void thePanelShowsItsRowsAnAppSwipedOffTheRowLeavesAndAnOutsideTouchClosesIt() {
		View panel = openPanel();
		ListView rows = (ListView) panel.findViewById(2131558902);
		assertTrue(rows.isShown());
		assertTrue(rows.getChildCount() > 0);

		// the recent apps lie side by side, the last used first
		AdapterView<?> recent = (AdapterView<?>) panel.findViewById(R.id.sidebar_app_row);
		assertEquals(2, recent.getChildCount());
		assertEquals("Golf", label(recent.getChildAt(0)));
		assertEquals("Alpha", label(recent.getChildAt(1)));
		// Side by side means the second item starts at or past the right edge of the first.
		assertTrue(recent.getChildAt(1).getLeft() >= recent.getChildAt(0).getRight());

		// Golf is swiped up off the row
		int[] at = new int[2];
		recent.getChildAt(0).getLocationInWindow(at);
		int x = at[0] + 20;
		int y = at[1] + 20;
		long t = SystemClock.uptimeMillis();
		touch(panel, MotionEvent.ACTION_DOWN, t, x, y);
		// Eight moves of 15 px each push the touch 120 px up over 160 ms before the release.
		for (int i = 1; i <= 8; i++) {
			touch(panel, MotionEvent.ACTION_MOVE, t + i * 20, x, y - i * 15);
		}
		touch(panel, MotionEvent.ACTION_UP, t + 180, x, y - 120);
		settle();
		// One item fewer in the adapter, and Alpha moves to the first slot.
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals("Alpha", label(recent.getChildAt(0)));

		// a touch beside the panel closes it
		touch(panel, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 470, 300);
		settle();
		assertFalse(windows().contains(panel));
	}

	@Test
	public void theOpenPanelClosesOnBackAndWhenTheScreenGoesOff() {
		View panel = openPanel();
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertFalse(windows().contains(panel));

		openPanel();
		context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		settle();
		assertFalse(windows().contains(panel));
	}

	@Test
	public void theHandleSettingsColourThePanelHideTheHandleAndMakeItTransparent() {
		// a colour picked for the background lies over the panel's wallpaper
		SettingsHubTest.clickRow(settings.getListView(), "pref_side_bar_background_color");
		ArrayList<View> swatches = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewsWithText(swatches, "#2196F3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		swatches.get(0).performClick();
		idleMain();
		View panel = openPanel();
		View content = ((ViewGroup) panel).getChildAt(0);
		LayerDrawable background = (LayerDrawable) content.getBackground();
		// Layer 1 is the colour drawn over the panel's wallpaper; the picked colour arrives fully
		// opaque.
		assertEquals(0xFF2196F3, ((ColorDrawable) background.getDrawable(1)).getColor());
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();

		// auto hide: the handle turns to its hidden look
		ImageView handle = (ImageView) ((ViewGroup) lastWindow()).getChildAt(0);
		assertTrue(shows(handle, R.drawable.img_handle_open_normal));
		// Turning on auto hide must switch the handle to its focused picture.
		SettingsHubTest.clickRow(handleRows, "pref_drag_handle_auto_hide");
		settle();
		assertTrue(shows(handle, R.drawable.img_handle_open_focused));
		SettingsHubTest.clickRow(handleRows, "pref_drag_handle_transparent");
		settle();
		// Turning on transparency must drop the handle drawable's alpha to 0.
		assertEquals(0, handle.getDrawable().getAlpha());
	}

	/**
	 * Compares the shown bitmap with the resource's bitmap pixel by pixel through sameAs.
	 */
	private static boolean shows(ImageView image, int picture) {
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return shown.sameAs(((BitmapDrawable) context().getResources().getDrawable(picture)).getBitmap());
	}
}
