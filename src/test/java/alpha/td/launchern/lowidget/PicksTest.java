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
import alpha.td.launchern.launcher.CellLayout;
import alpha.td.launchern.launcher.ItemInfo2;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app picks widget (the picks of the store's picks config, minus installed apps) and the
 * clean-result popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class })
public class PicksTest {

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
	}

	private static String pick(String pkg, String title) {
		return "{\"pkg_name\":\"" + pkg + "\",\"title\":\"" + title + "\",\"summary\":\"\",\"icon\":\"\","
				+ "\"market_url\":\"https://play.google.com/store/apps/details?id=" + pkg + "\"}";
	}

	@Test
	public void thePicksWidgetShowsTheConfiguredAppsNotInstalledAndATapOpensTheirStorePage() throws Exception {
		// The picks config as AppPicksConfigService stores it (one line of JSON); one of its apps
		// is installed already.
		installApp("com.example.installed", "Installed");
		File config = new File(StoragePaths.getStoreDir() + "/.picks/app_picks_config");
		config.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(config);
		writer.write("{\"config_version\":3,\"picks\":[" + pick("com.example.pickone", "One") + ","
				+ pick("com.example.installed", "Installed") + "," + pick("com.example.picktwo", "Two") + "]}");
		writer.close();

		Launcher launcher = startHome().get();
		LoWidgetTest.tapWidgetTile(launcher, R.string.lowidget_title_app_picks);
		BaseWidgetView widget = LoWidgetTest.widgetOnPage(launcher.getWorkspace().getCurrentCellLayout(), 8083);
		assertTrue("the app picks widget is on the current page", widget instanceof AppPicksWidget);
		layOut(launcher);

		int[] slots = { 0x7f0d0250, 0x7f0d0251, 0x7f0d0252, 0x7f0d0253 };
		for (int i = 0; i < 400 && !widget.findViewById(slots[3]).hasOnClickListeners(); i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		Set<String> opened = new HashSet<String>();
		for (int slot : slots) {
			View icon = widget.findViewById(slot);
			assertNotNull("the slot shows an icon", ((android.widget.ImageView) icon).getDrawable());
			icon.performClick();
			Intent store = shadowOf(launcher).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			opened.add(store.getData().toString());
		}
		Set<String> expected = new HashSet<String>();
		expected.add("https://play.google.com/store/apps/details?id=com.example.pickone");
		expected.add("https://play.google.com/store/apps/details?id=com.example.picktwo");
		assertEquals(expected, opened);
	}

	@Test
	public void theCleanPopupShowsTheMemoryItFreed() throws Exception {
		ActivityManager am = (ActivityManager) context().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		long total = MemoryInfo.getTotalMemory();
		ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
		before.availMem = total / 4;
		shadowOf(am).setMemoryInfo(before);

		// Nothing in the app starts the popup yet: it is opened as its manifest entry allows.
		ActivityController<ClearAdDialogActivity> controller = Robolectric.buildActivity(ClearAdDialogActivity.class,
				new Intent(context(), ClearAdDialogActivity.class)).create();
		ClearAdDialogActivity popup = controller.get();
		// The clean frees 200 MB while the ring goes around.
		ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
		after.availMem = before.availMem + 200L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(after);
		controller.start().resume().visible();
		TextView result = (TextView) popup.findViewById(R.id.clear_ad_text);
		for (int i = 0; i < 100 && result.getText().length() == 0; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		assertEquals(popup.getString(R.string.launcher_cleanmem_success, 200), result.getText().toString());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.clear_ad_circle).getVisibility());
	}
}
