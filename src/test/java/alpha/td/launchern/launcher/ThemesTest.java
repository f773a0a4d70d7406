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

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The home screen's icons in the colour theme and in an icon theme that a theme app hands over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest {
	private ComponentName golf;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		golf = installApp("com.example.golf", "Golf");
		// gesture action 3 = open the launcher settings
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("pref_guesture_swipe_up", "3").commit();
	}

	/** The icon that the home screen (a page or the dock) shows for the app, drawn at its bounds. */
	private static Bitmap homeIcon(Launcher launcher, ComponentName app) {
		ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
		layouts.add(launcher.hotseat);
		for (int i = 0; i < launcher.workspace.getPageCount(); i++) {
			layouts.add((CellLayout) launcher.workspace.getPageAt(i));
		}
		for (CellLayout layout : layouts) {
			ViewGroup children = layout.getChildContainer();
			for (int i = 0; i < children.getChildCount(); i++) {
				View view = children.getChildAt(i);
				if (view.getTag() instanceof DragItem && app.equals(((DragItem) view.getTag()).intent.getComponent())) {
					Drawable icon = ((TextView) view).getCompoundDrawables()[1];
					Rect bounds = icon.getBounds();
					Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					canvas.translate(-bounds.left, -bounds.top);
					icon.draw(canvas);
					return bitmap;
				}
			}
		}
		throw new AssertionError("the home screen shows no " + app);
	}

	/** How many pixels of the middle row are not transparent. */
	private static int drawnWidth(Bitmap icon) {
		int width = 0;
		for (int x = 0; x < icon.getWidth(); x++) {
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
		int widthBefore = drawnWidth(homeIcon(launcher, golf));
		Intent intent = SettingsHubTest.clickRowOf(SettingsHubTest.openHub(launcher).get(), "pref_setting_screen_theme",
				"pref_setting_color_theme");
		home.pause().stop();

		ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class, intent).setup().get();
		SettingsHubTest.clickRow(screen.getListView(), "pref_color_theme_color");
		ArrayList<View> swatches = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(swatches, "#4CAF50",
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		swatches.get(0).performClick();
		SettingsHubTest.clickRow(screen.getListView(), "pref_color_app_icon_scale");
		Dialog scale = ShadowDialog.getLatestDialog();
		((SeekBar) scale.findViewById(R.id.icon_scale_seekbar)).setProgress(0);
		((AlertDialog) scale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.onBackPressed();
		idleMain();

		assertEquals(0.60f, SettingsPrefs.getIconSizeScale(context()), 0.001f);
		assertEquals(0xFF4CAF50, PreferenceManager.getDefaultSharedPreferences(context()).getInt("pref_color_theme_color", 0));
		home.start().resume();
		idleMain();
		Bitmap icon = homeIcon(launcher, golf);
		assertTrue(drawnWidth(icon) + " of " + widthBefore, drawnWidth(icon) < widthBefore * 0.8f);
		// the icon is multiplied by the green: no more red or blue than the colour has
		int pixel = middle(icon);
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) <= 0x4C && Color.blue(pixel) <= 0x50 && Color.alpha(pixel) > 0);
	}

	/** A theme app (com.example.bluetheme, whose appfilter gives Golf a blue square) as a device has it installed. */
	private static void installThemeApp() throws Exception {
		installApp("com.example.bluetheme", "Blue theme");
		AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
		File apk = new File(ThemesTest.class.getResource("/themepack.apk").toURI());
		ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
		Resources own = context().getResources();
		shadowOf(context().getPackageManager()).setApplicationIcon("com.example.bluetheme", new ColorDrawable(Color.BLUE));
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
		assertTrue("other apps cannot start the apply screen",
				context().getPackageManager().getActivityInfo(apply.getComponent(), 0).exported);
		home.pause().stop();

		IconThemeApplyActivity screen = Robolectric.buildActivity(IconThemeApplyActivity.class, apply).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
		assertTrue(screen.isFinishing());
		home.start().resume();
		idleMain();
		assertEquals(Color.BLUE, middle(homeIcon(launcher, golf)));
	}
}
