/*
 * Robolectric tests that add each of the launcher's own widgets through edit mode and check what
 * the widget then shows and does. tapWidgetTile finds a tile by its content description and taps
 * it. widgetOnPage finds a placed widget by the widgetId in its CustomWidgetInfo tag, and placed
 * also demands the widget's type and exactly one saved row, which rowsFor counts in the favorites
 * table. Memory figures, a contacts provider, the network, installed apps and a local
 * WeatherServer are faked per test. Background work is awaited by loops that sleep, idle the main
 * looper and stop at a fixed cap.
 */
package alpha.td.launchern.lowidget;

import static alpha.td.launchern.launcher.LauncherTestSupport.context;
import static alpha.td.launchern.launcher.LauncherTestSupport.layOut;
import static alpha.td.launchern.launcher.LauncherTestSupport.settle;
import static alpha.td.launchern.launcher.LauncherTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;
import alpha.td.launchern.launcher.AppsSelectActivity;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.CellLayout;
import alpha.td.launchern.launcher.DeleteDropTarget;
import alpha.td.launchern.launcher.DragObject;
import alpha.td.launchern.launcher.EditModePagedView;
import alpha.td.launchern.launcher.CustomWidgetInfo;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.lowidget.clock.ClockSettingActivity;
import alpha.td.launchern.lowidget.clock.ClockView;
import alpha.td.launchern.lowidget.freestyle.FreeStyleSelectStyleActivity;
import alpha.td.launchern.lowidget.freestyle.FreeStyleSettingActivity;
import alpha.td.launchern.lowidget.freestyle.FreeStyleWidgetView;
import alpha.td.launchern.lowidget.locontact.ContactStorage;
import alpha.td.launchern.lowidget.locontact.ContactWidget;
import alpha.td.launchern.lowidget.locontact.ContactsSelectActivity;
import alpha.td.launchern.lowidget.rahmen.RahmenWidget;
import alpha.td.launchern.lowidget.rahmen.SelectPhotoHideActivity;
import alpha.td.launchern.lowidget.rahmen.SelectRahmenActivity;
import alpha.td.launchern.lowidget.weather.LocationSearchDialog;
import alpha.td.launchern.lowidget.weather.WeatherFetcher;
import alpha.td.launchern.lowidget.weather.WeatherWidgetView;
import alpha.td.launchern.nicewidget.weather.WidgetWeatherActivity;
import alpha.td.launchern.weatherserver.WeatherServer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's own widgets, offered in edit mode's widget tab: added to the current page (at
 * once or after their setup screen), saved, and back after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LauncherTestSupport.PlainTabHost.class, LauncherTestSupport.PlainTabSpec.class })
public class LoWidgetTest {

	// The settings provider's favorites table, where placed widgets are saved as rows; rowsFor
	// counts rows in it.
	private static final Uri FAVORITES = Uri.parse("content://alpha.td.launchern.settings/favorites?notify=false");

	@Before
	public void setUp() {
		// Every test starts from a fresh launcher process, the same call the clock test makes
		// partway through to act as a restart.
		LauncherTestSupport.newProcess();
	}

	/**
	 * Long press on an empty spot of the page, a touch on the WIDGETS tab, then a tap on the named
	 * tile.
	 */
	public static void tapWidgetTile(Launcher launcher, int title) {
		// Edit mode's tab 2 is expected to be the widget tab; the next line asserts this.
		TabHost host = LauncherTestSupport.openEditModeTab(launcher, 2);
		assertEquals("WIDGETS", host.getCurrentTabTag());
		// Looked up by a numeric resource id. The cast fails at once if the view found is not the
		// paged list of widget tiles.
		EditModePagedView pages = (EditModePagedView) host.findViewById(2131558944);
		String name = launcher.getString(title);
		// The pages are gone through as the user swipes them.
		for (int p = 0; p < pages.getPageCount(); p++) {
			// Each page is made current and the looper settled before its children are read.
			pages.setCurrentPage(p);
			settle();
			ViewGroup page = (ViewGroup) pages.getPageAt(p);
			for (int i = 0; i < page.getChildCount(); i++) {
				View tile = page.getChildAt(i);
				// A tile is named by its title and size, e.g. "Clock 2×2".
				if (String.valueOf(tile.getContentDescription()).matches(Pattern.quote(name) + " \\d+\u00d7\\d+")) {
					tile.performClick();
					settle();
					// Only the first matching tile is tapped, and any later pages are not visited.
					return;
				}
			}
		}
		// Reached when no page holds a tile with that title.
		throw new AssertionError("no tile " + name);
	}

	/** The launcher's own widget of the kind on the page, or null. */
	public static BaseWidgetView widgetOnPage(CellLayout page, int kind) {
		ViewGroup children = page.getChildContainer();
		for (int i = 0; i < children.getChildCount(); i++) {
			View child = children.getChildAt(i);
			// The instanceof test runs before the tag is cast, so only BaseWidgetView children
			// must carry a CustomWidgetInfo tag. The first widget whose widgetId equals kind wins.
			if (child instanceof BaseWidgetView && ((CustomWidgetInfo) child.getTag()).widgetId == kind) {
				return (BaseWidgetView) child;
			}
		}
		return null;
	}

	/** The widget of the kind on the page: of the type, and saved once. */
	private static BaseWidgetView placed(CellLayout page, int kind, Class<? extends BaseWidgetView> type) {
		BaseWidgetView widget = widgetOnPage(page, kind);
		// isInstance(null) is false, so a missing widget also fails here, with the message naming
		// the expected type.
		assertTrue(type.getSimpleName() + " is on the current page", type.isInstance(widget));
		// Exactly one row: zero means the widget was never saved, and two means it was saved
		// twice.
		assertEquals(1, rowsFor(kind));
		return widget;
	}

	/** The saved rows of the launcher's own widgets (itemType 5) of the kind. */
	private static int rowsFor(int kind) {
		// Counts rows with itemType 5 whose appWidgetId equals kind, with the kind passed as a
		// string selection argument.
		Cursor cursor = context().getContentResolver().query(FAVORITES, null, "itemType = 5 AND appWidgetId = ?",
				new String[] { String.valueOf(kind) }, null);
		// The finally block closes the cursor even if reading the count throws.
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Test
	public void theClockIsPlacedOnceItsStyleIsChosenAndComesBackAfterARestart() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_clock);
		// Takes the launch that tapping the tile made, rather than a placed widget.
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ClockSettingActivity.class.getName(), asked.getComponent().getClassName());
		// No clock is on the page until a style is chosen.
		assertEquals(null, widgetOnPage(page, 8090));

		// The style screen: its styles load when it gets the focus; the second is picked and the
		// screen loses the focus as it closes.
		ActivityController<ClockSettingActivity> styles = Robolectric.buildActivity(ClockSettingActivity.class, asked).setup();
		styles.windowFocusChanged(true);
		GridView grid = (GridView) styles.get().findViewById(2131558845);
		// Polls for up to 200 rounds of 10 ms, about two seconds, idling the main looper each time
		// so that the posted adapter can be set. The loop stops as soon as the grid has an
		// adapter.
		for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Position 1 is the second style, which the saved theme key on the next check confirms.
		grid.performItemClick(null, 1, 1);
		settle();
		assertEquals("lo_clock_theme_key_default_second", SettingsPrefs.getClockTheme(launcher));
		styles.windowFocusChanged(false);
		settle();

		ClockView clock = (ClockView) widgetOnPage(page, 8090);
		assertNotNull("the clock is on the current page", clock);
		CustomWidgetInfo item = (CustomWidgetInfo) clock.getTag();
		// The clock takes a 2 by 2 block of cells.
		assertEquals(2, item.spanX);
		assertEquals(2, item.spanY);
		assertEquals(1, rowsFor(8090));

		// The process is restarted and home is started again. The restored clock must have the
		// same cell and item id, so it was read back from its saved row and not made anew.
		LauncherTestSupport.newProcess();
		Launcher restarted = startHome().get();
		BaseWidgetView again = widgetOnPage(restarted.getWorkspace().getCurrentCellLayout(), 8090);
		assertTrue(again instanceof ClockView);
		CustomWidgetInfo back = (CustomWidgetInfo) again.getTag();
		assertEquals(item.cellX, back.cellX);
		assertEquals(item.cellY, back.cellY);
		assertEquals(item.itemId, back.itemId);
	}

	@Test
	public void tappingTheBoostWidgetCleansAndTellsTheMemoryItFreed() throws Exception {
		ActivityManager am = (ActivityManager) context().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		long total = alpha.td.launchern.cleanupwidget.MemoryInfo.getTotalMemory();
		ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
		// Available memory is set to a quarter of the total before home starts.
		before.availMem = total / 4;
		shadowOf(am).setMemoryInfo(before);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_boost);
		BaseWidgetView boost = placed(page, 8092, CleanupWidgetView.class);
		// The page is laid out and settled before the widget's first child is tapped.
		layOut(launcher);
		settle();

		// The clean frees 300 MB: the system then reports that much more available.
		ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
		// 300L × 1024 × 1024 = 314,572,800 bytes, computed as a long.
		after.availMem = before.availMem + 300L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(after);
		boost.getChildAt(0).performClick();
		// Waits for up to 400 rounds, each a 5 ms sleep plus 20 ms of looper time, until a toast
		// appears.
		for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		// The toast must name 300, the megabytes by which available memory grew.
		assertEquals(launcher.getString(R.string.toast_allocate_memory, 300), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePhotoFrameIsPlacedOnceItsFrameIsChosenAndThenAsksForAPhoto() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_photo_frame);
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectRahmenActivity.class.getName(), asked.getComponent().getClassName());
		// -1 is returned when the extra is absent, so this check proves the frame screen was given
		// a positive widget id.
		int widgetId = asked.getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, -1);
		assertTrue(widgetId > 0);

		SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, asked).setup().get();
		GridView grid = (GridView) frames.findViewById(R.id.gridview);
		// An adapter view makes no child views until it is measured and laid out. Without this
		// step getChildAt(0) would be null.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		settle();

		BaseWidgetView frame = placed(page, 8087, RahmenWidget.class);
		// The placed frame's item id is the id handed to the frame screen, which ties the widget
		// to that choice.
		assertEquals(widgetId, ((CustomWidgetInfo) frame.getTag()).itemId);
		Intent photo = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectPhotoHideActivity.class.getName(), photo.getComponent().getClassName());
		// The photo picker then opens with that same widget id.
		assertEquals(widgetId, photo.getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, -1));
	}

	/** The phone numbers of the contacts app: one contact, without a photo. */
	public static final class OneContactProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The one row's four values fill the caller's columns by position, so the query must
			// ask for exactly four columns; otherwise MatrixCursor's addRow throws. The same row
			// is returned for any uri or selection.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "Ann Example", "5550100", 0L, 7L });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert returns null, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void theContactWidgetShowsThePickedContactCallsItAndForgetsItWhenRemoved() throws Exception {
		Robolectric.setupContentProvider(OneContactProvider.class, ContactsContract.AUTHORITY);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_contact);
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ContactsSelectActivity.class.getName(), asked.getComponent().getClassName());
		ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class, asked).setup().get();
		ListView list = picker.getListView();
		// The provider's single row gives the picker exactly one item.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		settle();

		BaseWidgetView widget = placed(page, 8088, ContactWidget.class);
		TextView contact = (TextView) widget.findViewById(2131558644);
		assertEquals("Ann Example", contact.getText().toString());
		contact.performClick();
		Intent call = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the number from the provider's row.
		assertEquals("tel:5550100", call.getDataString());

		// Dropped on the remove target, the widget takes its contact along.
		int widgetId = (int) ((CustomWidgetInfo) widget.getTag()).itemId;
		// A drag is built by hand, coming from the workspace and carrying the widget's tag as if
		// the widget were being dragged.
		DragObject drag = new DragObject();
		drag.dragSource = launcher.getWorkspace();
		drag.dragInfo = widget.getTag();
		assertTrue(((DeleteDropTarget) launcher.getDragLayer().findViewById(R.id.delete_target_text)).acceptDrop(drag));
		assertEquals(null, widgetOnPage(page, 8088));
		assertEquals(0, rowsFor(8088));
		// After the drop, the widget is off the page, its row is gone and no contact is stored
		// under its id.
		assertEquals(null, new ContactStorage(launcher).loadContact(widgetId));
	}

	@Test
	public void theFreeStyleWidgetGetsTheStyleSavedInItsSettingsAndItsSlotsPickApps() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_free_style);
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		assertEquals(FreeStyleSelectStyleActivity.class.getName(), asked.getComponent().getClassName());
		ActivityController<FreeStyleSelectStyleActivity> select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, asked).setup();
		select.get().findViewById(R.id.s_style_2).performClick();
		// Tapping the second style opened the settings screen for a result. That screen is built
		// from the recorded intent.
		ShadowActivity.IntentForResult settingsIntent = shadowOf(select.get()).getNextStartedActivityForResult();
		FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, settingsIntent.intent).setup().get();
		settings.findViewById(R.id.save_button).performClick();
		assertTrue(settings.isFinishing());
		// Robolectric does not send results back by itself, so the select screen is handed
		// RESULT_OK with no data, as if settings had returned.
		shadowOf(select.get()).receiveResult(settingsIntent.intent, Activity.RESULT_OK, null);
		settle();

		BaseWidgetView widget = placed(page, 8091, FreeStyleWidgetView.class);
		// The second style: two rows of as many squares as it can take when it is made (6).
		ViewGroup rows = (ViewGroup) ((ViewGroup) widget.findViewById(R.id.selectstyle)).getChildAt(0);
		assertEquals(2, rows.getChildCount());
		assertEquals(6, ((ViewGroup) rows.getChildAt(0)).getChildCount());
		((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
		Intent pick = shadowOf(launcher).getNextStartedActivity();
		assertEquals(AppsSelectActivity.class.getName(), pick.getComponent().getClassName());
	}

	@Test
	public void theMemoryBarShowsWhatIsFreeAndUsedAndItsFirstCleanTellsTheMemoryItFreed() throws Exception {
		ActivityManager am = (ActivityManager) context().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		long total = MemoryInfo.getTotalMemory();
		ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
		// A quarter of memory is free, so three quarters are in use. With 4 GB in total, 1 GB is
		// free and 3 GB are used, which is the 75 the bar must show.
		before.availMem = total / 4;
		shadowOf(am).setMemoryInfo(before);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_memory);
		BaseWidgetView bar = placed(page, 8084, MemoryWidgetView.class);
		TextView used = (TextView) bar.findViewById(2131558616);
		// The used text is SizeFormatter's form of total minus available memory.
		assertEquals(launcher.getString(R.string.durec_memory_used, SizeFormatter.format(total - before.availMem)),
				used.getText().toString());
		// The bar shows the memory in use, as the clean's bar does.
		assertEquals(75, ((android.widget.ProgressBar) bar.findViewById(0x7f0d00de)).getProgress());

		ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
		// The clean frees 200 MB, which the system then reports as extra available memory.
		after.availMem = before.availMem + 200L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(after);
		bar.findViewById(2131558617).performClick();
		String expected = launcher.getString(R.string.durec_memory_used, SizeFormatter.format(total - after.availMem));
		// Waits until the used text shows the smaller figure computed from the new available
		// memory.
		for (int i = 0; i < 400 && !expected.equals(used.getText().toString()); i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertEquals(expected, used.getText().toString());
		// This second wait only idles the looper, without sleeping, until the toast appears.
		for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		// The toast must name 200, the megabytes freed.
		assertEquals(launcher.getString(R.string.toast_allocate_memory, 200), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDigitalClockShowsTodayAndATapOpensTheClockApp() throws Exception {
		ComponentName clockApp = new ComponentName("com.example.deskclock", "com.example.deskclock.Alarms");
		ShadowPackageManager packages = shadowOf(context().getPackageManager());
		packages.addActivityIfNotPresent(clockApp);
		IntentFilter alarms = new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS);
		alarms.addCategory(Intent.CATEGORY_DEFAULT);
		// The fake clock app declares SHOW_ALARMS with the DEFAULT category, which an implicit
		// activity intent needs in order to resolve to it.
		packages.addIntentFilterForActivity(clockApp, alarms);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_digital_clock);
		BaseWidgetView clock = placed(page, 8085, ClockWidgetView.class);
		// The digital clock spans three cells across.
		assertEquals(3, ((CustomWidgetInfo) clock.getTag()).spanX);
		String today = DateFormat.format("EEE, MMM d", Calendar.getInstance()).toString();
		// textsOf gathers all of the widget's texts, so the date may sit in any child. The joined
		// texts also serve as the failure message.
		assertTrue(textsOf(clock).toString(), textsOf(clock).toString().contains(today));

		clock.performClick();
		Intent opened = shadowOf(launcher).getNextStartedActivity();
		assertEquals(AlarmClock.ACTION_SHOW_ALARMS, opened.getAction());
	}

	@Test
	public void theWeatherWidgetStartsAtTheDefaultCityAndSaysWhenItCannotRefreshOffline() throws Exception {
		// No network: the widget's own fetch is not reached.
		ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network, a refresh cannot fetch.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_weather);
		BaseWidgetView weather = placed(page, 8081, WeatherWidgetView.class);
		assertEquals(4, ((CustomWidgetInfo) weather.getTag()).spanX);
		// The widget starts with New York saved as the location name.
		assertEquals("New York", PreferenceManager.getDefaultSharedPreferences(launcher).getString("key_weather_location_name", null));

		weather.findViewById(2131559338).performClick();
		// The expected toast text is read from a numeric string resource id.
		assertEquals(launcher.getString(2131624472), ShadowToast.getTextOfLatestToast());
	}

	/** Idles the main looper while the widget's background fetch runs, until the text reads expected. */
	private static void awaitText(TextView view, String expected) throws InterruptedException {
		// Up to 400 rounds of a 5 ms sleep plus 20 ms of looper time. contentEquals compares the
		// CharSequence directly, without copying it to a String.
		for (int i = 0; i < 400 && !expected.contentEquals(view.getText()); i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		// The final assert gives a readable failure if the wait ran out.
		assertEquals(expected, view.getText().toString());
	}

	/** The weather details screen that a tap on the widget's weather opens: its place and temperature. */
	private static String details(BaseWidgetView weather) {
		weather.findViewById(R.id.tap_to_view2).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Each call builds a new details screen from the latest tap, so repeated calls read the
		// weather as it is now.
		WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, opened).setup().get();
		return ((TextView) screen.findViewById(R.id.weather_location)).getText() + " "
				+ ((TextView) screen.findViewById(R.id.weather_temperature)).getText();
	}

	@Test
	public void theWeatherWidgetShowsTheServersWeatherForTheDefaultAndASearchedCityInBothUnits() throws Exception {
		WeatherServer server = new WeatherServer(new File("stubs/alpha/td/launchern/weatherserver/weather_server_data.json"), 0);
		server.start();
		try {
			// commit writes synchronously, so the server address is saved before home starts and
			// the widget fetches.
			PreferenceManager.getDefaultSharedPreferences(context()).edit()
					.putString(WeatherFetcher.PREF_WEATHER_SERVER, server.url("")).commit();
			Launcher launcher = startHome().get();
			tapWidgetTile(launcher, R.string.lowidget_title_weather);
			BaseWidgetView weather = widgetOnPage(launcher.getWorkspace().getCurrentCellLayout(), 8081);
			TextView condition = (TextView) weather.findViewById(R.id.currentState);

			// The first fetch: the default city, New York (5 degrees C, cloudy), in Fahrenheit.
			awaitText(condition, "Cloudy");
			// 5 °C × 9/5 + 32 = 41 °F.
			assertEquals("New York 41\u00b0F", details(weather));
			weather.findViewById(R.id.retryButton).performClick();
			// The fetch in Celsius replaces the saved weather.
			for (int i = 0; i < 100 && !"New York 5\u00b0C".equals(details(weather)); i++) {
				Thread.sleep(5);
				ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			}
			assertEquals("New York 5\u00b0C", details(weather));

			// A tap on the clock row searches a place: "Lon" finds London (12 degrees C, rain).
			weather.findViewById(2131559325).performClick();
			settle();
			LocationSearchDialog search = null;
			// Every fragment is scanned, and the last LocationSearchDialog found is kept.
			for (android.app.Fragment fragment : launcher.getFragmentManager().getFragments()) {
				search = fragment instanceof LocationSearchDialog ? (LocationSearchDialog) fragment : search;
			}
			((TextView) search.getDialog().findViewById(2131559321)).setText("Lon");
			ListView places = (ListView) search.getDialog().findViewById(android.R.id.list);
			// Polls until the search results hold a first place.
			for (int i = 0; i < 400 && places.getAdapter().getItem(0) == null; i++) {
				Thread.sleep(5);
				ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			}
			// The row view is built directly from the adapter, which avoids any list layout.
			assertEquals("London, England", ((TextView) places.getAdapter().getView(0, null, places)
					.findViewById(android.R.id.text1)).getText().toString());
			places.performItemClick(null, 0, 0);
			awaitText(condition, "Rain");
			// London also reads in Celsius, like the fetch after the retry.
			assertEquals("London 12\u00b0C", details(weather));
		} finally {
			// The finally block stops the server even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void theSearchBarStartsAVoiceSearch() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_search);
		BaseWidgetView search = placed(page, 8082, SearchWidgetView.class);

		// The voice button is looked up by a numeric resource id.
		search.findViewById(2131559111).performClick();
		Intent voice = shadowOf(launcher).getNextStartedActivity();
		assertEquals("android.speech.action.WEB_SEARCH", voice.getAction());
	}

	@Test
	public void theSuperWidgetShowsItsAppsIconAndATapOpensTheAppsStorePage() throws Exception {
		Launcher launcher = startHome().get();
		CellLayout page = launcher.getWorkspace().getCurrentCellLayout();

		tapWidgetTile(launcher, R.string.lowidget_title_super_widget);
		BaseWidgetView tile = placed(page, 8086, SuperWidgetView.class);
		assertEquals(4, ((CustomWidgetInfo) tile.getTag()).spanX);
		// The icon must have been created from this drawable resource.
		assertEquals(R.drawable.m_pick_super_widget,
				shadowOf(((android.widget.ImageView) tile.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());

		// The app whose widget it stands for is not installed: its store page opens.
		tile.findViewById(R.id.app_container).performClick();
		Intent store = shadowOf(launcher).getNextStartedActivity();
		// The opened intent's data must name the package whose store page is shown.
		assertTrue(store.getDataString(), store.getDataString().contains("com.kk.superwidget"));
	}

	// Walks the tree depth first and appends each TextView's text followed by '|'. A group holding
	// texts "Mon" and "Rain" gives "Mon|Rain|", and views of other kinds add nothing.
	private static StringBuilder textsOf(View view) {
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
