/*
 * Tests theming under Robolectric with native graphics, judging icons by drawing a view's top
 * compound drawable into a bitmap and then counting opaque pixels on its middle row or sampling
 * its centre pixel. setUp installs one app and binds swipe up and swipe down to the settings and
 * the drawer. The colour and icon theme tests change settings in their own activities while home
 * is paused and stopped, then resume it and compare icons. The store tests open the tab host,
 * whose tabs are embedded through the two shadows below, and read the online lists filled from a
 * loopback update server after its queued download services are run by hand.
 */
package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.theme.ColorThemeConfigActivity;
import alpha.td.launchern.launcher.theme.IconThemeApplyActivity;
import alpha.td.launchern.launcher.theme.store.LOStoreTabHostActivity;
import alpha.td.launchern.launcher.theme.store.LockerOnlineView;
import alpha.td.launchern.launcher.theme.store.ThemeInstalledView;
import alpha.td.launchern.launcher.theme.store.ThemeOnlineView;
import alpha.td.launchern.launcher.theme.store.WallpaperOnLineView;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.theme.store.model.WallpaperData;
import alpha.td.launchern.launcher.update.PreferenceAccess;
import alpha.td.launchern.launcher.util.LauncherActions;
import alpha.td.launchern.updateserver.UpdateServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The home screen's icons in the colour theme and in an icon theme that a theme app hands over;
 * the theme store's online lists, from the loopback store server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class,
		ThemesTest.PlainTabActivity.class, ThemesTest.TabActivities.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest {
	// Component of the app installed in setUp; homeIcon uses it to find the app's view on the home
	// screen.
	private ComponentName golf;

	/** The platform's own TabActivity, whose tab host is its layout's (Robolectric's makes one of its own). */
	@Implements(TabActivity.class)
	public static class PlainTabActivity extends ShadowActivityGroup {
	}

	/** Starts a tab's activity for the tab host, as the platform embeds it; the last one is current. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		/**
		 * Last activity built by startActivity; it stays null until a tab starts, which openStore
		 * polls for.
		 */
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			// The tab's intent must name an explicit component, or getComponent() returns null and
			// this throws.
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			// Driven through resume so the tab's views exist; its window is what the tab host
			// embeds.
			current = Robolectric.buildActivity(type, intent).create().start().resume().get();
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		golf = installApp("com.example.golf", "Golf");
		// gesture action 3 = open the launcher settings, 4 = open the drawer
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_guesture_swipe_up", "3").putString("pref_guesture_swipe_down", "4").commit();
	}

	/** The icon that the home screen (a page or the dock) shows for the app, drawn at its bounds. */
	private static Bitmap homeIcon(Launcher launcher, ComponentName app) {
		// The cast assumes the app shows as a TextView whose top drawable is the icon.
		return drawnIcon((TextView) LauncherTestSupport.viewOf(launcher, app));
	}

	/**
	 * Opens the drawer with the swipe down (set to open it) and returns the icon that it shows for
	 * the app of the label, drawn at its bounds; Back closes the drawer.
	 */
	private static Bitmap drawerIcon(Launcher launcher, String label) {
		// Runs gesture action 4 directly, the same action the swipe down is bound to.
		LauncherActions.runGestureAction(4, launcher);
		LauncherTestSupport.settle();
		// Laid out so the drawer's icons have bounds before they are drawn.
		LauncherTestSupport.layOut(launcher);
		ArrayList<View> titled = new ArrayList<View>();
		// Text matching with FIND_VIEWS_WITH_TEXT is case-insensitive and by substring, so other
		// views can match too; the loop below keeps only app entries.
		launcher.appsCustomizeContent.findViewsWithText(titled, label, View.FIND_VIEWS_WITH_TEXT);
		// The drawer is closed before drawing; the views already collected stay usable.
		launcher.onBackPressed();
		LauncherTestSupport.settle();
		for (View view : titled) {
			if (view.getTag() instanceof AppInfo) {
				return drawnIcon((TextView) view);
			}
		}
		throw new AssertionError("the drawer shows no " + label);
	}

	private static Bitmap drawnIcon(TextView view) {
		// Compound drawables come in the order left, top, right, bottom, so index 1 is the icon
		// above the label.
		Drawable icon = view.getCompoundDrawables()[1];
		Rect bounds = icon.getBounds();
		Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifts the canvas so the icon, drawn at its bounds, lands at the bitmap's origin; bounds
		// from (10,5) to (58,53) give a 48x48 bitmap filled from (0,0).
		canvas.translate(-bounds.left, -bounds.top);
		icon.draw(canvas);
		return bitmap;
	}

	/** How many pixels of the middle row are not transparent. */
	private static int drawnWidth(Bitmap icon) {
		int width = 0;
		for (int x = 0; x < icon.getWidth(); x++) {
			// Counts one pixel for each column whose middle-row pixel has any alpha.
			width += Color.alpha(icon.getPixel(x, icon.getHeight() / 2)) > 0 ? 1 : 0;
		}
		return width;
	}

	private static int middle(Bitmap icon) {
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}

	@Test
	public void colourThemeChoicesStayAfterBackAndRestyleTheHomeIcons() throws Exception {
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		// Baseline widths on the home screen and in the drawer, before the theme is changed.
		int widthBefore = drawnWidth(homeIcon(launcher, golf));
		int drawerWidthBefore = drawnWidth(drawerIcon(launcher, "Golf"));
		// Opens the colour theme row inside the theme screen of the hub and returns the intent it
		// would start.
		Intent intent = SettingsHubTest.clickRowOf(SettingsHubTest.openHub(launcher).get(), "pref_setting_screen_theme",
				"pref_setting_color_theme");
		// Home is paused and stopped while the theme screen is foreground, and resumed later so it
		// picks up the changes.
		home.pause().stop();

		ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class, intent).setup().get();
		SettingsHubTest.clickRow(screen.getListView(), "pref_color_theme_color");
		ArrayList<View> swatches = new ArrayList<View>();
		// Swatches are found by content description, which holds the colour as hex text.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(swatches, "#4CAF50",
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		swatches.get(0).performClick();
		SettingsHubTest.clickRow(screen.getListView(), "pref_color_app_icon_scale");
		Dialog scale = ShadowDialog.getLatestDialog();
		((SeekBar) scale.findViewById(R.id.icon_scale_seekbar)).setProgress(0);
		((AlertDialog) scale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Leaves with Back rather than a save button; the assertions below check the choices were
		// stored anyway.
		screen.onBackPressed();
		idleMain();

		// With the seek bar at 0 the stored icon scale is the smallest, 0.60.
		assertEquals(0.60f, SettingsPrefs.getIconSizeScale(context()), 0.001f);
		// The colour is stored as an ARGB int with full alpha.
		assertEquals(0xFF4CAF50, PreferenceManager.getDefaultSharedPreferences(context()).getInt("pref_color_theme_color", 0));
		home.start().resume();
		idleMain();
		Bitmap icon = homeIcon(launcher, golf);
		// The icon must be at least 20 percent narrower: with widthBefore 100, fewer than 80
		// opaque pixels must remain.
		assertTrue(drawnWidth(icon) + " of " + widthBefore, drawnWidth(icon) < widthBefore * 0.8f);
		// the icon is multiplied by the green: no more red or blue than the colour has
		int pixel = middle(icon);
		// The channel limits are the colour's own, 0x4C red and 0x50 blue; the alpha check rules
		// out a transparent centre passing.
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) <= 0x4C && Color.blue(pixel) <= 0x50 && Color.alpha(pixel) > 0);
		// the drawer's icon follows the theme as well
		Bitmap inDrawer = drawerIcon(launcher, "Golf");
		assertTrue(drawnWidth(inDrawer) + " of " + drawerWidthBefore, drawnWidth(inDrawer) < drawerWidthBefore * 0.8f);
		// Only the red channel is checked in the drawer.
		assertTrue(Integer.toHexString(middle(inDrawer)), Color.red(middle(inDrawer)) <= 0x4C);
	}

	/** A theme app (com.example.bluetheme, whose appfilter gives Golf a blue square) as a device has it installed. */
	private static void installThemeApp() throws Exception {
		ComponentName app = installApp("com.example.bluetheme", "Blue theme");
		// A filter for this action is what makes the package show up as an icon theme app.
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(app, new IntentFilter("org.adw.launcher.THEMES"));
		// A separate AssetManager loads the theme apk's resources; addAssetPath is hidden, hence
		// the reflection.
		AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
		File apk = new File(ThemesTest.class.getResource("/themepack.apk").toURI());
		ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
		Resources own = context().getResources();
		shadowOf(context().getPackageManager()).setApplicationIcon("com.example.bluetheme", new ColorDrawable(Color.BLUE));
		// Registering these resources for the package makes resource lookups for it read the apk.
		ShadowPackageManager.resources.put("com.example.bluetheme",
				new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
	}

	@Test
	public void aThemeAppStartingTheApplyScreenGetsItsIconsOnTheHomeScreen() throws Exception {
		installThemeApp();
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		Intent apply = new Intent().setClassName(context(), IconThemeApplyActivity.class.getName())
				.putExtra("alpha.td.launchern.theme.EXTRA_PKG", "com.example.bluetheme");
		// The apply screen must be exported for another app to start it.
		assertTrue("other apps cannot start the apply screen",
				context().getPackageManager().getActivityInfo(apply.getComponent(), 0).exported);
		home.pause().stop();

		IconThemeApplyActivity screen = Robolectric.buildActivity(IconThemeApplyActivity.class, apply).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the confirm button posted before checking the screen finished.
		idleMain();
		assertTrue(screen.isFinishing());
		home.start().resume();
		idleMain();
		// The theme gives the app a blue square, so the centre pixel must be exactly blue.
		assertEquals(Color.BLUE, middle(homeIcon(launcher, golf)));
	}

	/**
	 * Opens the store at the hub's theme store row and picks its tabs in turn (each asks its config
	 * download); returns the views of the theme, locker and wallpaper tabs.
	 */
	private static ArrayList<View> openStore(Launcher launcher) throws Exception {
		// Opens the icon theme row inside the hub's theme screen and returns the store intent it
		// would start.
		Intent intent = SettingsHubTest.clickRowOf(SettingsHubTest.openHub(launcher).get(), "pref_setting_screen_theme",
				"pref_setting_icon_theme");
		LOStoreTabHostActivity store = Robolectric.buildActivity(LOStoreTabHostActivity.class, intent).setup().get();
		// the tabs are made when the store's setup task has run
		for (int i = 0; i < 500 && store.getLocalActivityManager().getCurrentActivity() == null; i++) {
			// Polls up to 500 times with 10 ms sleeps, about five seconds, for the first tab's
			// activity.
			idleMain();
			Thread.sleep(10);
		}
		ArrayList<View> tabs = new ArrayList<View>();
		for (int tab : new int[] { R.id.rbTheme, R.id.rbLocker, R.id.rbWallpaper }) {
			// Each tab click makes TabActivities build a new activity, which then becomes the
			// current one.
			store.findViewById(tab).performClick();
			idleMain();
			tabs.add(store.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView());
		}
		return tabs;
	}

	/** The online lists of the theme, locker and wallpaper tabs. */
	private static ArrayList<AdapterView<?>> onlineLists(ArrayList<View> tabs) {
		// The order matches openStore: theme, locker, then wallpaper.
		ArrayList<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
		lists.add(listIn(tabs.get(0), ThemeOnlineView.class));
		lists.add(listIn(tabs.get(1), LockerOnlineView.class));
		lists.add(listIn(tabs.get(2), WallpaperOnLineView.class));
		return lists;
	}

	/** The first list under root inside a view of the type. */
	private static AdapterView<?> listIn(View root, Class<?> type) {
		// Once inside a view of the wanted type the type turns into View.class, and from then on
		// any AdapterView matches; for a ThemeOnlineView holding a ListView, the search passes
		// View.class below it and returns that ListView.
		if (root instanceof AdapterView && type == View.class) {
			return (AdapterView<?>) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			// Descends through every ViewGroup in child order; the first match returned wins.
			AdapterView<?> found = listIn(((ViewGroup) root).getChildAt(i), type.isInstance(root) ? View.class : type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The names the list shows once its loading has ended. */
	private static ArrayList<String> names(AdapterView<?> list) throws InterruptedException {
		// Always waits about one second, 100 rounds of idling and 10 ms sleeps, with no early
		// exit.
		for (int i = 0; i < 100; i++) {
			idleMain();
			Thread.sleep(10);
		}
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Theme and locker lists hold AppEntry items; anything else is cast to WallpaperData.
			names.add(item instanceof AppEntry ? ((AppEntry) item).themeName : ((WallpaperData) item).title);
		}
		return names;
	}

	@Test
	public void withoutADownloadTheStoreListsNothing() throws Exception {
		// No store server has been set and nothing downloaded, so all three lists stay empty.
		ArrayList<AdapterView<?>> lists = onlineLists(openStore(startHome().get()));
		assertEquals("[]", names(lists.get(0)).toString());
		assertEquals("[]", names(lists.get(1)).toString());
		assertEquals("[]", names(lists.get(2)).toString());
	}

	/**
	 * The store server on this machine (pref_store_server) with the stand-in's data, less the
	 * images named in missing; the store is opened once, and the host runs the downloads it asks.
	 */
	private static ArrayList<AdapterView<?>> storeAfterDownload(String... missing) throws Exception {
		// Loads the server data so named images can be removed before it is served.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(
				new File("stubs/alpha/td/launchern/updateserver/update_server_data.json").toPath()), StandardCharsets.UTF_8));
		for (String image : missing) {
			data.getJSONObject("store_images").remove(image);
		}
		// The edited data goes to a temp file, deleted when the JVM exits, so the data file itself
		// stays unchanged.
		File file = File.createTempFile("store", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		UpdateServer server = new UpdateServer(file, 0);
		server.start();
		ReflectionHelpers.setStaticField(PreferenceAccess.class, "instance", null);
		PreferenceAccess.getInstance(context()).getPreferences().edit()
				.putString(PreferenceAccess.PREF_STORE_SERVER, server.url("")).commit();
		Launcher launcher = startHome().get();
		// The first opening only queues the download services the store asks for.
		openStore(launcher);
		// Runs each queued service synchronously through handleIntent until the queue is empty.
		for (Intent download; (download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			@SuppressWarnings("unchecked")
			Class<IntentService> type = (Class<IntentService>) Class.forName(download.getComponent().getClassName());
			Robolectric.buildIntentService(type, download).create().handleIntent();
		}
		// The store is opened again so the tabs read what the downloads stored.
		ArrayList<AdapterView<?>> lists = onlineLists(openStore(launcher));
		// Stopped after the lists are captured; cells that fetch images later no longer reach the
		// server.
		server.stop();
		return lists;
	}

	@Test
	public void theOnlineTabsListWhatTheStoreServerServes() throws Exception {
		ArrayList<AdapterView<?>> lists = storeAfterDownload();
		// Expected names follow the order of the server's data file.
		assertEquals("[Ocean, Forest]", names(lists.get(0)).toString());
		assertEquals("[Classic Lock]", names(lists.get(1)).toString());
		assertEquals("[Beach, Dunes]", names(lists.get(2)).toString());
	}

	@Test
	public void aWallpaperWhoseThumbnailIsMissingLeavesItsCellEmptyAndTheOthersShow() throws Exception {
		// Index 2 is the wallpaper list; the first wallpaper's thumbnail is removed from the
		// served data.
		AdapterView<?> wallpapers = storeAfterDownload("/store/images/beach_thumb.png").get(2);
		// the download went on past the missing thumbnail: the next one is stored and shows at once
		ImageView dunes = (ImageView) wallpapers.getAdapter().getView(1, null, wallpapers).findViewById(R.id.entry_image);
		// The second cell's image is already stored, so it shows without waiting.
		assertTrue(((BitmapDrawable) dunes.getDrawable()).getBitmap() != null);
		// the missing one's cell fetches it itself and its task ends without an error (which would end the app)
		CopyOnWriteArrayList<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Collects errors from any thread instead of letting them reach the default handler; the
		// finally block puts the old handler back for later tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		try {
			ImageView beach = (ImageView) wallpapers.getAdapter().getView(0, null, wallpapers).findViewById(R.id.entry_image);
			// Used only for its wait, so the first cell's own fetch can end.
			names(wallpapers);
			assertEquals(null, ((BitmapDrawable) beach.getDrawable()).getBitmap());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// An empty list prints as [], so any uncaught error fails here with its text.
		assertEquals("[]", errors.toString());
		// The failed fetch is reported to the user as a connection error toast.
		assertEquals(context().getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anIconThemeAppliedInTheStoreShowsOnTheRunningHomeScreen() throws Exception {
		installThemeApp();
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		// The theme tab's list of installed themes.
		AdapterView<?> installed = listIn(openStore(launcher).get(0), ThemeInstalledView.class);
		home.pause().stop();
		for (int i = 0; i < installed.getAdapter().getCount(); i++) {
			if ("com.example.bluetheme".equals(((AppEntry) installed.getAdapter().getItem(i)).packageName)) {
				// Clicks the row of the installed theme package.
				installed.performItemClick(null, i, i);
			}
		}
		// The options menu is the first list in the dialog's view tree.
		ListView menu = (ListView) listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// Menu rows are tagged with their option text; only the apply row is clicked.
			if (context().getString(R.string.options_apply).equals(row.getTag())) {
				menu.performItemClick(row, i, i);
			}
		}
		// Lets the apply work finish before home resumes.
		LauncherTestSupport.settle();
		home.start().resume();
		idleMain();
		// Both the home screen and the drawer must show the theme's blue icon for the app.
		assertEquals(Color.BLUE, middle(homeIcon(launcher, golf)));
		assertEquals(Color.BLUE, middle(drawerIcon(launcher, "Golf")));
	}
}
