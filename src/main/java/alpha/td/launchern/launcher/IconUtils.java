package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.theme.ColorThemeConfigActivity;
import alpha.td.launchern.launcher.theme.IconTheme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Random;

/**
 * Icon bitmaps at the launcher's icon size (R.dimen.app_icon_size). The int kind used by
 * createIconDrawable and resizeIcon picks the scale setting: 1 desktop, 2 drawer, any other value
 * none.
 */
public final class IconUtils {
	private static final String TAG = "Launcher.IconUtils";
	private static final Random RANDOM = new Random();

	private IconUtils() {
	}

	/**
	 * Draws the icon into a new square bitmap of the icon size, keeping its aspect ratio and
	 * centring it. The drawable's own bounds are restored afterwards, as it may be shared.
	 */
	public static Bitmap createIconBitmap(Drawable icon, Context context) {
		int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();
		int drawWidth = size;
		int drawHeight = size;
		// A drawable without an intrinsic size (a colour, for example) fills the square.
		if (width > 0 && height > 0) {
			if (width > height) {
				drawHeight = (int) (size * (height / (float) width));
			} else if (height > width) {
				drawWidth = (int) (size * (width / (float) height));
			}
		}
		int left = (size - drawWidth) / 2;
		int top = (size - drawHeight) / 2;
		Rect oldBounds = new Rect(icon.getBounds());
		icon.setBounds(left, top, left + drawWidth, top + drawHeight);
		icon.draw(new Canvas(bitmap));
		icon.setBounds(oldBounds);
		return bitmap;
	}

	/**
	 * Returns the bitmap itself when it already has the icon size, otherwise a scaled copy.
	 */
	public static Bitmap createIconBitmap(Bitmap icon, Context context) {
		int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
		if (icon.getWidth() == size && icon.getHeight() == size) {
			return icon;
		}
		return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
	}

	public static Bitmap createIconBitmap(Context context, Bitmap icon) {
		return createIconBitmap(icon, context);
	}

	/**
	 * A drawable of the bitmap with its bounds set to the icon size of the given kind. The bitmap
	 * may be null: the bounds are still set.
	 */
	public static Drawable createIconDrawable(Context context, Bitmap icon, int kind) {
		Drawable drawable = new BitmapDrawable(context.getResources(), icon);
		resizeIcon(context, drawable, kind);
		return drawable;
	}

	/**
	 * Sets the drawable's bounds to the icon size of the given kind. A null drawable is left
	 * alone.
	 */
	public static void resizeIcon(Context context, Drawable icon, int kind) {
		if (icon != null) {
			int size = getIconSize(context, kind);
			icon.setBounds(0, 0, size, size);
		}
	}

	public static void resizeIconDrawable(Context context, Drawable icon, int kind) {
		resizeIcon(context, icon, kind);
	}

	/**
	 * The icon redrawn at the icon size times scale. Unless forceRedraw is set, a bitmap that
	 * already has that size is returned as it is.
	 */
	public static Bitmap createIcon(Context context, Bitmap icon, boolean forceRedraw, float scale) {
		int side = Math.round(context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * scale);
		if (!forceRedraw && icon.getWidth() == side && icon.getHeight() == side) {
			return icon;
		}
		return drawScaled(icon, side);
	}

	/**
	 * The icon in the colour theme (the settings that ColorThemeConfigActivity keeps), as a square of
	 * size pixels. With filter "0" (the default; the screen sets no other) the icon is multiplied by
	 * the theme colour (a palette colour at random while random colour is on), as the launcher tints
	 * its pictures; it then takes scale of the square, composed with the "below", "mask" and "upon"
	 * layers as an icon theme composes its icons (IconTheme.composeIcon). A layer names a drawable
	 * of the launcher; "none" (the default; the screen sets no other) is no layer.
	 */
	public static Bitmap applyIconStyle(Context context, Bitmap icon, int size, float scale) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int[] palette = ColorThemeConfigActivity.colorPalette;
		int color = prefs.getBoolean("pref_color_theme_color_random", false) ? palette[RANDOM.nextInt(palette.length)]
				: prefs.getInt("pref_color_theme_color", -1);
		Bitmap tinted = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		if ("0".equals(prefs.getString("pref_color_theme_filter", "0"))) {
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		}
		new Canvas(tinted).drawBitmap(icon, 0, 0, paint);
		Bitmap below = styleLayer(context, prefs.getString("pref_color_theme_below", "none"));
		Bitmap styled = IconTheme.composeIcon(below != null ? below : Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888),
				tinted, styleLayer(context, prefs.getString("pref_color_theme_mask", "none")),
				styleLayer(context, prefs.getString("pref_color_theme_upon", "none")), scale);
		return drawScaled(styled, size);
	}

	/**
	 * The icon in the colour theme at the launcher's icon size and the theme's icon scale, as the
	 * home screen and the drawer show it; null stays null.
	 */
	public static Bitmap applyIconStyle(Context context, Bitmap icon) {
		return icon == null ? null : applyIconStyle(context, icon,
				context.getResources().getDimensionPixelSize(R.dimen.app_icon_size), SettingsPrefs.getIconSizeScale(context));
	}

	private static Bitmap styleLayer(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
	}

	/**
	 * The text without leading and trailing white space, including non-breaking spaces; null
	 * stays null.
	 */
	public static String trim(CharSequence text) {
		if (text == null) {
			return null;
		}
		String s = text.toString();
		int start = 0;
		int end = s.length();
		while (start < end && isSpace(s.charAt(start))) {
			start++;
		}
		while (end > start && isSpace(s.charAt(end - 1))) {
			end--;
		}
		return s.substring(start, end);
	}

	public static String toLabel(CharSequence text) {
		return trim(text);
	}

	/**
	 * Starts the activity for a result; a missing or forbidden target is logged, not thrown.
	 */
	public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "No activity for " + intent, e);
		} catch (SecurityException e) {
			Log.e(TAG, "Not allowed to start " + intent, e);
		}
	}

	private static int getIconSize(Context context, int kind) {
		float scale = 1.0f;
		if (kind == 1) {
			scale = SettingsPrefs.getDesktopIconScale(context);
		} else if (kind == 2) {
			scale = SettingsPrefs.getDrawerIconScale(context);
		}
		return (int) (context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * scale);
	}

	private static boolean isSpace(char c) {
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}

	private static Bitmap drawScaled(Bitmap icon, int side) {
		side = Math.max(1, side);
		Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		int width = icon.getWidth();
		int height = icon.getHeight();
		float fit = side / (float) Math.max(width, height);
		int drawWidth = Math.round(width * fit);
		int drawHeight = Math.round(height * fit);
		int left = (side - drawWidth) / 2;
		int top = (side - drawHeight) / 2;
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		new Canvas(bitmap).drawBitmap(icon, null, new Rect(left, top, left + drawWidth, top + drawHeight), paint);
		return bitmap;
	}
}
