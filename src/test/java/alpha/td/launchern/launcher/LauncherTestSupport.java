package alpha.td.launchern.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.sidebar.SidebarConfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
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

	/** Installs the premium key app, signed like this app (test code alone unlocks premium). */
	public static void unlockPremium() {
		shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c") };
		PackageInfo key = new PackageInfo();
		key.packageName = "alpha.td.launchern.prime";
		key.signatures = new Signature[] { new Signature("0a0b0c") };
		shadowOf(context().getPackageManager()).installPackage(key);
	}

	/**
	 * The app chooser the caller has just started for a result: ticks the apps of the given
	 * packages, presses OK and hands the chooser's result back to the caller, as the system would.
	 */
	public static void chooseApps(Activity caller, String... packages) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(ChoseAppsActivity.class.getName(), started.intent.getComponent().getClassName());
		ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(0);
		for (String pkg : packages) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				LaunchableAppsAdapter.Entry entry = (LaunchableAppsAdapter.Entry) list.getAdapter().getItem(i);
				if (entry.component.getPackageName().equals(pkg)) {
					list.performItemClick(null, i, list.getAdapter().getItemId(i));
				}
			}
		}
		// The button row under the list: Cancel, OK.
		((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
		assertTrue(chooser.isFinishing());
		shadowOf(caller).receiveResult(started.intent, shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());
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
		ReflectionHelpers.setStaticField(alpha.td.launchern.launcher.data.FavoriteManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SidebarConfig.class, "instance", null);
		Launcher.loadResult = null;
		LauncherSetting.setChanged(false);
	}

	/**
	 * Starts the HOME activity as the host would and lets the model load finish; the introduction
	 * that a first start plays is closed with its Done button, as a user does before using the
	 * home screen.
	 */
	public static ActivityController<Launcher> startHome() throws Exception {
		ActivityController<Launcher> controller = startHomeWithIntroduction();
		View introduction = controller.get().teachingContainer;
		if (introduction != null && introduction.isShown()) {
			introduction.findViewById(R.id.close).performClick();
			// its closing steps (the sidebar setting written back a second later, sent to the service)
			settle();
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		}
		return controller;
	}

	/** Starts the HOME activity as the host would and lets the model load finish. */
	public static ActivityController<Launcher> startHomeWithIntroduction() throws Exception {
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

	/** Lays the home screen (or another screen) out at the phone size, 480 x 800. */
	public static void layOut(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/** The view of the component's item on the pages or in the dock; null when none shows it. */
	public static View viewOf(Launcher launcher, ComponentName component) {
		for (int i = 0; i < launcher.workspace.getPageCount(); i++) {
			ViewGroup holder = ((CellLayout) launcher.workspace.getPageAt(i)).getChildContainer();
			for (int j = 0; j < holder.getChildCount(); j++) {
				Object tag = holder.getChildAt(j).getTag();
				if (tag instanceof DragItem && component.equals(((DragItem) tag).intent.getComponent())) {
					return holder.getChildAt(j);
				}
			}
		}
		ViewGroup dock = launcher.hotseat.getChildContainer();
		for (int j = 0; j < dock.getChildCount(); j++) {
			Object tag = dock.getChildAt(j).getTag();
			if (tag instanceof DragItem && component.equals(((DragItem) tag).intent.getComponent())) {
				return dock.getChildAt(j);
			}
		}
		return null;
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
