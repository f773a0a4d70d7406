package alpha.td.launchern.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.sidebar.SidebarConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/** What the host does for the launcher in the tests: installs apps, starts HOME, waits for the load. */
public final class LauncherTestSupport {
	private LauncherTestSupport() {
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a package with one launchable (MAIN/LAUNCHER) activity. */
	public static ComponentName installApp(String pkg, String label) {
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(context().getPackageManager());
		ActivityInfo activity = pm.addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		activity.applicationInfo.nonLocalizedLabel = label;
		activity.exported = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
		return component;
	}

	/** The activity the manifest gives for the HOME intent, as the host resolves it. */
	public static ComponentName resolveHome() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context().getPackageManager().resolveActivity(home, 0);
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
	}

	/**
	 * Robolectric gives every test a new application in the same class loader: the process-wide
	 * singletons of the last test are dropped, as a new process would start without them.
	 */
	public static void newProcess() {
		ReflectionHelpers.setStaticField(AppHolder.class, "instance", null);
		ReflectionHelpers.setStaticField(SidebarConfig.class, "instance", null);
		Launcher.loadResult = null;
	}

	/** Starts the HOME activity as the host would and lets the model load finish. */
	public static ActivityController<Launcher> startHome() throws Exception {
		Launcher.loadResult = null;
		ComponentName home = resolveHome();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setComponent(home);
		@SuppressWarnings("unchecked")
		Class<Launcher> type = (Class<Launcher>) Class.forName(home.getClassName());
		ActivityController<Launcher> controller = Robolectric.buildActivity(type, intent).setup();
		Launcher launcher = controller.get();
		launcher.getWindow().getDecorView().measure(
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		launcher.getWindow().getDecorView().layout(0, 0, 480, 800);
		waitForLoad(launcher);
		return controller;
	}

	/** The load runs on an AsyncTask and binds in posted runnables: idle until the pages are bound. */
	public static void waitForLoad(Launcher launcher) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (Launcher.loadResult != null && launcher.workspace.getPageCount() > 0 && idle()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the home screen did not finish loading");
	}

	private static boolean idle() {
		ShadowLooper.idleMainLooper();
		return shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** Runs whatever the main thread has queued (posted binds, animations' ends). */
	public static void idleMain() {
		ShadowLooper.idleMainLooper();
	}

	/** Lets posted work and short animations run: a second of the main looper's clock. */
	public static void settle() {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}

	/** Lays the home screen out at the phone size, 480 x 800. */
	public static void layOut(Launcher launcher) {
		View decor = launcher.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/**
	 * A long press on an empty spot of the page opens edit mode; a touch then picks its tab (0
	 * settings, 1 apps, 2 widgets, 3 wallpapers). Returns the edit-mode panel.
	 */
	public static EditModeTabHost openEditModeTab(Launcher launcher, int tab) {
		assertTrue(launcher.workspace.getCurrentCellLayout().performLongClick());
		settle();
		layOut(launcher);
		EditModeTabHost host = (EditModeTabHost) launcher.getDragLayer().findViewById(R.id.edit_mode_panel);
		assertEquals(View.VISIBLE, host.getVisibility());
		View tabView = host.getTabWidget().getChildTabViewAt(tab);
		long now = SystemClock.uptimeMillis();
		tabView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tabView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
		layOut(launcher);
		settle();
		return host;
	}

	/** The platform's own TabHost and tabs (Robolectric's stand-ins keep no tab views), as on a device. */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}
}
