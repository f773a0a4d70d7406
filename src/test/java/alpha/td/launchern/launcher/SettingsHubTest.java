package alpha.td.launchern.launcher;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.idleMain;
import static alpha.td.launchern.launcher.LauncherTestSupport.installApp;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.accessibility.NotificationAccessibilityService;
import alpha.td.launchern.launcher.gesture.AppChooserActivity;
import alpha.td.launchern.launcher.hide.ChoseNotificationAppActivity;
import alpha.td.launchern.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import alpha.td.launchern.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import alpha.td.launchern.launcher.setting.pref.DrawerSortingPrefActivity;
import alpha.td.launchern.launcher.setting.pref.GestureAndButtonsPrefActivity;
import alpha.td.launchern.launcher.setting.pref.SidebarEverywherePrefActivity;
import alpha.td.launchern.launcher.setting.pref.SidebarInLauncherPrefActivity;
import alpha.td.launchern.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;
import alpha.td.launchern.launcher.setting.sub.FootMenuPreference;
import alpha.td.launchern.launcher.theme.ColorThemeConfigActivity;
import alpha.td.launchern.vote.ImproveVoteActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.feedback_client.MainActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The settings hub, reached from the home screen, and a setting the home screen follows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
	private ComponentName golf;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		installApp("com.example.alpha", "Alpha");
		golf = installApp("com.example.golf", "Golf");
		// gesture action 3 = open the launcher settings
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_guesture_swipe_up", "3").commit();
	}

	private static void swipe(Launcher launcher, int fromY, int step) {
		Workspace workspace = launcher.workspace;
		long t = SystemClock.uptimeMillis();
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 240, fromY + i * step, 0));
		}
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 240, fromY + 10 * step, 0));
		idleMain();
	}

	private static void swipeUp(Launcher launcher) {
		swipe(launcher, 600, -30);
	}

	private static void swipeDown(Launcher launcher) {
		swipe(launcher, 200, 30);
	}

	/** Swipes up on the home screen and opens the screen the launcher starts for it. */
	public static ActivityController<LauncherSetting> openHub(Launcher launcher) {
		swipeUp(launcher);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull("the swipe up started nothing", started);
		assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
		ActivityController<LauncherSetting> hub = Robolectric.buildActivity(LauncherSetting.class, started).setup();
		idleMain();
		return hub;
	}

	/** Clicks the row of the preference with the key in a shown list of preferences. */
	static void clickRow(ListView list, String key) {
		ListAdapter adapter = list.getAdapter();
		assertNotNull("the list shows no rows", adapter);
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				idleMain();
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Clicks a row of the hub's first level, opening its sub-screen; returns the sub-screen's list. */
	@SuppressWarnings("deprecation")
	static ListView openSubScreen(PreferenceActivity hub, String screenKey) {
		clickRow(hub.getListView(), screenKey);
		PreferenceScreen screen = (PreferenceScreen) hub.findPreference(screenKey);
		Dialog dialog = screen.getDialog();
		assertNotNull(screenKey + " did not open", dialog);
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(android.R.id.list);
	}

	static Intent clickRowOf(LauncherSetting hub, String screenKey, String rowKey) {
		ListView list = openSubScreen(hub, screenKey);
		clickRow(list, rowKey);
		Intent started = shadowOf(hub).getNextStartedActivity();
		assertNotNull(rowKey + " started nothing", started);
		((PreferenceScreen) hub.findPreference(screenKey)).getDialog().dismiss();
		idleMain();
		return started;
	}

	private static void assertOpens(Intent intent, Class<? extends Activity> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		idleMain();
		assertFalse(screen.getSimpleName() + " closed at once", shown.isFinishing());
	}

	@Test
	public void hubOpensFromTheHomeScreenAndItsRowsOpenTheirScreens() throws Exception {
		Launcher launcher = startHome().get();
		LauncherSetting hub = openHub(launcher).get();

		assertOpens(clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_drawer"), DrawerPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_recent_and_new_apps"),
				EnableRencetAndNewInstalledApps.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_theme", "pref_setting_color_theme"), ColorThemeConfigActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_folder", "pref_setting_security_privacy"),
				CommonSecurityAndPrivacyPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_all"),
				SidebarInlauncherAndEverywherePrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_in_launcher"),
				SidebarInLauncherPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_sidebar", "pref_setting_sidebar_everywhere"),
				SidebarEverywherePrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_gesture", "pref_guesture_swipe_up"), AppChooserActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_gesture", "pref_setting_gesture_and_home_button"),
				GestureAndButtonsPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_drawer_sorting"),
				DrawerSortingPrefActivity.class);
		assertOpens(clickRowOf(hub, "pref_setting_screen_display", "pref_setting_desktop_screen_management"),
				DesktopScreenManagementPrefActivity.class);
	}

	/** A layout picked in the hub's Drawer order screen is the running drawer's once the home screen is back. */
	@Test
	public void aLayoutPickedInTheDrawerOrderScreenReachesTheRunningDrawer() throws Exception {
		ActivityController<Launcher> home = startHome();
		openDrawer(home.get());
		assertNotEquals(ListAppsView.class, home.get().appsCustomizeContent.getPageAt(0).getClass());
		home.get().onBackPressed();
		LauncherSetting hub = openHub(home.get()).get();
		home.pause();
		Intent open = clickRowOf(hub, "pref_setting_screen_dock", "pref_setting_drawer_sorting");
		DrawerSortingPrefActivity order = Robolectric.buildActivity(DrawerSortingPrefActivity.class, open).setup().get();
		clickRow(order.getListView(), "pref_drawer_slide_orientation");
		// "Vertical with category"
		((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		idleMain();
		home.resume();
		openDrawer(home.get());
		assertEquals(ListAppsView.class, home.get().appsCustomizeContent.getPageAt(0).getClass());
	}

	/** The search bar's Apps button opens the drawer, laid out at the phone size. */
	private static void openDrawer(Launcher launcher) {
		launcher.findViewById(R.id.btn_all_apps).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LauncherTestSupport.layOut(launcher);
		idleMain();
	}

	/** The feedback row asks first; OK opens the feedback form with the product's name and closes the question. */
	@Test
	public void feedbackRowOpensTheFeedbackForm() throws Exception {
		LauncherSetting hub = openHub(startHome().get()).get();
		clickRow(hub.getListView(), "pref_setting_feedback");
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
		assertFalse(question.isShowing());
		Intent form = shadowOf(hub).getNextStartedActivity();
		assertEquals(hub.getPackageName(), form.getStringExtra("product_name"));
		assertOpens(form, MainActivity.class);
	}

	/**
	 * A missed call not yet seen and an unread message give the apps chosen for them a count; with
	 * no mail account the app chosen for Gmail stays plain. Once the call is seen and the message
	 * read, the home screen shown again shows the apps plain.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void unreadCountsShowOnTheAppsChosenForThem() throws Exception {
		Robolectric.setupContentProvider(TableProvider.class, "call_log");
		Robolectric.setupContentProvider(TableProvider.class, "sms");
		ContentResolver resolver = context().getContentResolver();
		resolver.insert(CallLog.Calls.CONTENT_URI, row(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, 1));
		resolver.insert(CallLog.Calls.CONTENT_URI, row(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, 0));
		resolver.insert(CallLog.Calls.CONTENT_URI, row(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.NEW, 1));
		resolver.insert(Uri.parse("content://sms/inbox"), row("read", 1, "type", 1));
		resolver.insert(Uri.parse("content://sms/inbox"), row("read", 0, "type", 1));
		ComponentName mike = installApp("com.example.mike", "Mike");

		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		ActivityController<LauncherSetting> hub = openHub(launcher);
		chooseUnreadApp(hub.get(), "pref_setting_missed_call", "Golf");
		chooseUnreadApp(hub.get(), "pref_setting_unread_sms", "Alpha");
		chooseUnreadApp(hub.get(), "pref_setting_unread_gmail", "Mike");
		View alpha = LauncherTestSupport.viewOf(launcher, new ComponentName("com.example.alpha", "com.example.alpha.Main"));
		assertTrue(badgeShown(LauncherTestSupport.viewOf(launcher, golf), true));
		assertTrue(badgeShown(alpha, true));
		assertFalse(hasBadge(LauncherTestSupport.viewOf(launcher, mike)));

		home.pause();
		ContentValues seen = new ContentValues();
		seen.put(CallLog.Calls.NEW, 0);
		resolver.update(CallLog.Calls.CONTENT_URI, seen, null, null);
		ContentValues read = new ContentValues();
		read.put("read", 1);
		resolver.update(Uri.parse("content://sms/inbox"), read, null, null);
		home.resume();
		assertTrue(badgeShown(LauncherTestSupport.viewOf(launcher, golf), false));
		assertTrue(badgeShown(alpha, false));
	}

	/**
	 * A WhatsApp notification that notification access sees gives WhatsApp's icon its count; opening
	 * WhatsApp from its icon shows it plain.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void notificationAccessCountsChatNotifications() throws Exception {
		ComponentName whatsapp = installApp("com.whatsapp", "WhatsApp");
		Launcher launcher = startHome().get();
		NotificationAccessibilityService service = Robolectric.buildService(NotificationAccessibilityService.class).create().get();
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName("com.whatsapp");
		Notification notification = new Notification();
		notification.number = 3;
		event.setParcelableData(notification);
		service.onAccessibilityEvent(event);
		View icon = LauncherTestSupport.viewOf(launcher, whatsapp);
		assertTrue(badgeShown(icon, true));

		icon.performClick();
		idleMain();
		assertEquals(whatsapp, shadowOf(launcher).getNextStartedActivity().getComponent());
		assertFalse(hasBadge(icon));
	}

	/** Lets the launcher count (on its own thread) until the icon shows a badge or not, for up to two seconds. */
	private static boolean badgeShown(View icon, boolean shown) throws InterruptedException {
		for (int i = 0; i < 200 && hasBadge(icon) != shown; i++) {
			Thread.sleep(10);
			idleMain();
		}
		return hasBadge(icon) == shown;
	}

	private static ContentValues row(String key1, int value1, String key2, int value2) {
		ContentValues values = new ContentValues();
		values.put(key1, value1);
		values.put(key2, value2);
		return values;
	}

	/** Opens the chooser of a row of the notifications screen, picks the app and presses OK. */
	private static void chooseUnreadApp(LauncherSetting hub, String rowKey, String label) {
		Intent intent = clickRowOf(hub, "pref_setting_screen_open", rowKey);
		ChoseNotificationAppActivity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, intent).setup().get();
		LauncherTestSupport.layOut(chooser);
		ListView list = (ListView) chooser.findViewById(R.id.widget_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (label.contentEquals(((AppInfo) list.getChildAt(i).getTag()).title)) {
				list.getChildAt(i).performClick();
			}
		}
		LauncherTestSupport.layOut(chooser);
		chooser.findViewById(R.id.button_ok).performClick();
		assertTrue(chooser.isFinishing());
		idleMain();
	}

	/** Whether the icon shows the red count badge at its top right. */
	private static boolean hasBadge(View icon) {
		Drawable top = ((BubbleTextView) icon).getCompoundDrawables()[1];
		if (!(top instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((BitmapDrawable) top).getBitmap();
		int radius = bitmap.getWidth() / 5;
		// the circle's top, above the number
		return bitmap.getPixel(bitmap.getWidth() - radius, radius / 4) == 0xFFE53935;
	}

	/** The system's call log and message store as the tests fill them: a table for each path's last segment. */
	public static class TableProvider extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE calls (type INTEGER, new INTEGER)");
			db.execSQL("CREATE TABLE inbox (read INTEGER, type INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(uri.getLastPathSegment(), values, selection, args);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** Opens the chooser of a gesture row of the hub, picks the row with the label in the tab's list. */
	private static void choose(ActivityController<LauncherSetting> hub, String gestureKey, int tab, String label) {
		Intent intent = clickRowOf(hub.get(), "pref_setting_screen_gesture", gestureKey);
		hub.pause();
		AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
		idleMain();
		clickRow(chooser, (ListView) chooser.findViewById(tab), label);
		assertTrue(chooser.isFinishing());
		hub.resume();
		idleMain();
	}

	@Test
	public void theFooterVoteCardOpensTheFeedbackVote() throws Exception {
		LauncherSetting hub = openHub(startHome().get()).get();
		ListView list = hub.getListView();
		ListAdapter adapter = list.getAdapter();
		View footer = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof FootMenuPreference) {
				footer = adapter.getView(i, null, list);
			}
		}
		assertNotNull("the hub shows no footer", footer);
		footer.findViewById(0x7f0d0272).performClick();
		assertOpens(shadowOf(hub).getNextStartedActivity(), ImproveVoteActivity.class);
	}

	@Test
	public void gestureActionsChosenInTheHubAreSavedAndTheHomeScreenRunsThem() throws Exception {
		// the double tap row is a premium one
		LauncherTestSupport.unlockPremium();
		ActivityController<Launcher> home = startHome();
		Launcher launcher = home.get();
		ActivityController<LauncherSetting> hub = openHub(launcher);
		home.pause().stop();

		// swipe down and double tap: actions of the action tab; swipe up: an app of the app tab
		choose(hub, "pref_guesture_swipe_down", R.id.action_list, "Open the app drawer");
		choose(hub, "pref_guesture_swipe_up", R.id.appitems_list, "Golf");
		choose(hub, "pref_guesture_desktop_double_tap", R.id.action_list, "Show or hide the status bar");
		assertEquals("Open the app drawer", String.valueOf(hub.get().findPreference("pref_guesture_swipe_down").getSummary()));
		assertEquals("Open an app: Golf", String.valueOf(hub.get().findPreference("pref_guesture_swipe_up").getSummary()));
		hub.pause().stop().destroy();

		// back on the home screen: the swipe down opens the drawer, the swipe up starts Golf
		home.start().resume();
		idleMain();
		swipeDown(launcher);
		assertTrue(launcher.isAllAppsVisible());
		ArrayList<String> titles = new ArrayList<String>();
		for (Object app : AppsCustomizePagedView.apps) {
			titles.add(String.valueOf(((AppInfo) app).title));
		}
		assertTrue(titles.toString(), titles.contains("Alpha") && titles.contains("Golf"));
		launcher.onBackPressed();
		idleMain();

		swipeUp(launcher);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(golf, started.getComponent());

		// the double tap switches the status bar: each one hides or shows it
		int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		LauncherTest.doubleTap(launcher.workspace, 240, 500);
		assertEquals(fullScreen, launcher.getWindow().getAttributes().flags & fullScreen);
		LauncherTest.doubleTap(launcher.workspace, 240, 500);
		assertEquals(0, launcher.getWindow().getAttributes().flags & fullScreen);
	}

	/** Clicks the chooser's row showing the label. */
	private static void clickRow(AppChooserActivity chooser, ListView list, String label) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof AppInfo && label.contentEquals(((AppInfo) item).title)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				idleMain();
				return;
			}
		}
		throw new AssertionError("the chooser shows no " + label);
	}

	/** Runs a start request of the settings at the service, as the host would. */
	private static void deliver(ServiceController<LauncherService> service, Intent request) {
		assertNotNull("nothing was asked of the service", request);
		service.get().onStartCommand(request, 0, 1);
		idleMain();
	}

	@Test
	public void theToolbarSwitchedOnShowsItsDefaultSlotsAndSwitchedOffWithTheTorchOnIsGone() throws Exception {
		shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		LauncherSetting hub = openHub(startHome().get()).get();
		ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
		NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);

		ListView rows = openSubScreen(hub, "pref_setting_screen_open");
		clickRow(rows, "pref_notification_toolbar_enabled");
		deliver(service, shadowOf(hub).getNextStartedService());
		assertEquals(1, shadowOf(notifications).size());
		View bar = shadowOf(notifications).getAllNotifications().get(0).contentView
				.apply(context(), new FrameLayout(context()));
		int[] texts = {R.id.notification_text_1, R.id.notification_text_2, R.id.notification_text_3,
				R.id.notification_text_4, R.id.notification_text_5};
		String[] names = {"notification_toolbar_item_name_clean_up", "notification_toolbar_item_name_wifi",
				"notification_toolbar_item_name_mobile", "notification_toolbar_item_name_flashlight",
				"notification_toolbar_item_name_more"};
		for (int i = 0; i < 5; i++) {
			int name = context().getResources().getIdentifier(names[i], "string", context().getPackageName());
			assertEquals(context().getString(name), String.valueOf(((TextView) bar.findViewById(texts[i])).getText()));
		}

		// the torch slot lights the torch; switching the toolbar off puts it out and leaves no toolbar
		bar.findViewById(R.id.notification_item_4).performClick();
		deliver(service, shadowOf(hub).getNextStartedService());
		assertTrue((Boolean) ReflectionHelpers.getField(service.get(), "flashOn"));
		clickRow(rows, "pref_notification_toolbar_enabled");
		deliver(service, shadowOf(hub).getNextStartedService());
		assertFalse((Boolean) ReflectionHelpers.getField(service.get(), "flashOn"));
		assertEquals(0, shadowOf(notifications).size());
	}
}
