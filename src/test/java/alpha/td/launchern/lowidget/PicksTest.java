/*
 * Drives the launcher's app picks and memory widgets end to end under Robolectric. The picks test
 * serves a picks config from a local HttpServer and points the store server preference at it. It
 * then places the widget, runs the config request by hand, and checks every slot and the full list
 * against the config minus installed apps. The memory test sets available memory before and after
 * a clean through the shadow ActivityManager, then checks the toast and the popup that the clean
 * opens.
 */
package alpha.td.launchern.lowidget;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.layOut;
import static alpha.td.launchern.launcher.LauncherTestSupport.settle;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;
import alpha.td.launchern.launcher.update.PreferenceAccess;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app picks widget (the picks of the store's picks config, minus installed apps) and the
 * clean-result popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class })
public class PicksTest {

	@Before
	public void setUp() {
		// Runs before each test, so both tests begin from the state LauncherTestSupport.newProcess
		// sets up rather than from the other test's launcher.
		LauncherTestSupport.newProcess();
	}

	// Builds one picks entry as JSON text with an empty summary and icon. The market_url ends with
	// the package name, which is what the first test compares against the URIs the slots open. pkg
	// and title are inserted unescaped, so they must not contain quotes.
	private static String pick(String pkg, String title) {
		return "{\"pkg_name\":\"" + pkg + "\",\"title\":\"" + title + "\",\"summary\":\"\",\"icon\":\"\","
				+ "\"market_url\":\"https://play.google.com/store/apps/details?id=" + pkg + "\"}";
	}

	/** Runs the started AppPicksConfigService request, as the host runs a started service. */
	private static void runPicksRequest() {
		// Takes started services off the application's queue, skipping any that are not
		// AppPicksConfigService, until the picks request turns up. An empty queue returns null and
		// fails the assertion instead of looping forever.
		Intent request;
		do {
			request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("the picks config was not asked for", request);
		} while (!AppPicksConfigService.class.getName().equals(request.getComponent().getClassName()));
		// Robolectric does not run started services by itself, so the request is handed to a built
		// IntentService whose handleIntent runs on this thread.
		Robolectric.buildIntentService(AppPicksConfigService.class, request).create().handleIntent();
	}

	@Test
	public void thePicksWidgetFillsFromTheStoreConfigAndItsMoreButtonListsAllPicks() throws Exception {
		// The store's picks config, served on this machine; one of its apps is installed already.
		installApp("com.example.installed", "Installed");
		// Three picks in order One, Installed, Two; because com.example.installed was installed
		// just above, only One and Two are expected in the slots and in the list.
		final byte[] config = ("{\"config_version\":3,\"picks\":[" + pick("com.example.pickone", "One") + ","
				+ pick("com.example.installed", "Installed") + "," + pick("com.example.picktwo", "Two") + "]}")
				.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system choose a free loopback port, read back through getAddress when
		// the server URL is written; backlog 0 takes the system default.
		HttpServer store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers only the config path, with status 200 and a body length equal to the byte
		// array's length.
		store.createContext("/store/picks/app_picks_config.txt", exchange -> {
			exchange.sendResponseHeaders(200, config.length);
			exchange.getResponseBody().write(config);
			exchange.close();
		});
		// Started before the try so the finally block can always stop it.
		store.start();
		try {
			// Clears the cached PreferenceAccess instance, so getInstance builds a new one over
			// this test's context before the server URL is written.
			ReflectionHelpers.setStaticField(PreferenceAccess.class, "instance", null);
			// commit writes synchronously, unlike apply, so the server URL is stored before the
			// launcher starts and the widget asks for its config.
			PreferenceAccess.getInstance(context()).getPreferences().edit()
					.putString(PreferenceAccess.PREF_STORE_SERVER, "http://127.0.0.1:" + store.getAddress().getPort()).commit();

			Launcher launcher = startHome().get();
			LoWidgetTest.tapWidgetTile(launcher, R.string.lowidget_title_app_picks);
			BaseWidgetView widget = LoWidgetTest.widgetOnPage(launcher.getWorkspace().getCurrentCellLayout(), 8083);
			assertTrue("the app picks widget is on the current page", widget instanceof AppPicksWidget);
			layOut(launcher);
			runPicksRequest();

			int[] slots = { 0x7f0d0250, 0x7f0d0251, 0x7f0d0252, 0x7f0d0253 };
			// The widget fills asynchronously. Each round sleeps 5 ms and idles the main looper
			// for 20 ms, for at most 400 rounds. Polling stops once the last slot has a click
			// listener, which the test takes as the sign that all four are filled. If that never
			// happens, the loop ends after about 2 s and the assertions below fail.
			for (int i = 0; i < 400 && !widget.findViewById(slots[3]).hasOnClickListeners(); i++) {
				Thread.sleep(5);
				ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			}
			Set<String> opened = new HashSet<String>();
			// Four slots but only two uninstalled picks, so at least two slots open the same pick.
			// Collecting the opened URIs in a set removes the duplicates, leaving exactly the two
			// expected URIs.
			for (int slot : slots) {
				View icon = widget.findViewById(slot);
				assertNotNull("the slot shows an icon", ((android.widget.ImageView) icon).getDrawable());
				icon.performClick();
				Intent page = shadowOf(launcher).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, page.getAction());
				opened.add(page.getData().toString());
			}
			Set<String> expected = new HashSet<String>();
			expected.add("https://play.google.com/store/apps/details?id=com.example.pickone");
			expected.add("https://play.google.com/store/apps/details?id=com.example.picktwo");
			assertEquals(expected, opened);

			// "More": the list of all picks not installed.
			widget.findViewById(0x7f0d0254).performClick();
			Intent more = shadowOf(launcher).getNextStartedActivity();
			assertEquals(PicksShowAllActivity.class.getName(), more.getComponent().getClassName());
			// The started intent is not launched by Robolectric, so it is given to a built
			// activity; setup takes that activity through create, start and resume.
			PicksShowAllActivity all = Robolectric.buildActivity(PicksShowAllActivity.class, more).setup().get();
			ListView list = (ListView) all.findViewById(R.id.lochanger_show_more_apps);
			Set<String> titles = new HashSet<String>();
			// Rows are built straight from the adapter with getView instead of read from the
			// ListView's children, so the count does not depend on how many rows fit on screen.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				titles.add(((TextView) row.findViewById(R.id.widget_title)).getText().toString());
			}
			assertEquals(new HashSet<String>(java.util.Arrays.asList("One", "Two")), titles);
		} finally {
			// Stops the server with no delay, even when an assertion above has failed.
			store.stop(0);
		}
	}

	/** The popup shows what the bar's clean freed (as its toast does) and the memory in use after it. */
	@Test
	public void aCleanOfTheMemoryBarOpensThePopupThatShowsTheMemoryItFreed() throws Exception {
		// Available memory starts at a quarter of the total, as reported by the shadowed
		// ActivityManager.
		long total = MemoryInfo.getTotalMemory();
		setAvailableMemory(total / 4);
		Launcher launcher = startHome().get();
		LoWidgetTest.tapWidgetTile(launcher, R.string.lowidget_title_memory);
		BaseWidgetView bar = LoWidgetTest.widgetOnPage(launcher.getWorkspace().getCurrentCellLayout(), 8084);

		// The clean frees 180 MB.
		setAvailableMemory(total / 4 + 180L * 1024 * 1024);
		bar.findViewById(0x7f0d00d9).performClick();
		Intent started = null;
		// Polls the application's started activities, not just the launcher's, in the same 5 ms
		// sleep plus 20 ms idle rounds, up to 400 times.
		for (int i = 0; i < 400 && started == null; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("the clean opened no popup", started);
		assertEquals(launcher.getString(R.string.toast_allocate_memory, 180), ShadowToast.getTextOfLatestToast());
		assertEquals(ClearAdDialogActivity.class.getName(), started.getComponent().getClassName());
		ClearAdDialogActivity popup = Robolectric.buildActivity(ClearAdDialogActivity.class, started).setup().get();
		TextView result = (TextView) popup.findViewById(R.id.clear_ad_text);
		// The result text is set later than setup, so the looper is idled in 50 ms steps, at most
		// 100 times, until the text is non-empty.
		for (int i = 0; i < 100 && result.getText().length() == 0; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		assertEquals(popup.getString(R.string.launcher_cleanmem_success, 180), result.getText().toString());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.clear_ad_circle).getVisibility());
		// Memory in use is the total minus the new available amount. For example, with 4096 MB
		// total, available is 1024 + 180 = 1204 MB, leaving 2892 MB in use. Then 2892 * 100 / 4096
		// = 70.6, which rounds to 71 and is shown as "71%".
		long inUse = total - (total / 4 + 180L * 1024 * 1024);
		assertEquals(Math.round(inUse * 100f / total) + "%",
				((TextView) popup.findViewById(R.id.clear_ad_percent)).getText().toString());
	}

	// Replaces the MemoryInfo the shadow ActivityManager reports; only availMem is set, and the
	// other fields keep their defaults.
	private static void setAvailableMemory(long bytes) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = bytes;
		shadowOf((ActivityManager) context().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}
}
