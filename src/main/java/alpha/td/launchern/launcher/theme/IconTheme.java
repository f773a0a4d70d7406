package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.launcher.theme.bitmap.BitmapProvider;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An icon pack: the "appfilter" of a theme package (res/xml/appfilter.xml or assets/appfilter.xml)
 * maps components ("ComponentInfo{package/class}") to drawables of the pack, and may give
 * backgrounds (iconback), masks (iconmask), an overlay (iconupon) and a scale for the icons it does
 * not map. Without a loaded pack nothing is themed.
 */
public class IconTheme
{
	private static final String TAG = "Launcher.IconTheme";

	private final boolean composeUnthemed;
	private String packageName;
	private Resources resources;
	private Drawable themeIcon;
	private final HashMap<String, String> drawableNames = new HashMap<String, String>();
	// Drawable names of components whose drawable was looked up in the pack; missing ones are
	// dropped from drawableNames.
	private final HashMap<String, Integer> drawableIds = new HashMap<String, Integer>();
	private final ArrayList<String> backNames = new ArrayList<String>();
	private final ArrayList<String> maskNames = new ArrayList<String>();
	private String overlayName;
	private float scale = 1f;

	/**
	 * composeUnthemed: whether icons the pack does not map get its backgrounds, masks and overlay.
	 */
	public IconTheme(boolean composeUnthemed)
	{
		this.composeUnthemed = composeUnthemed;
	}

	/**
	 * Loads the pack of the package; "native", the launcher's own package or an empty name loads
	 * none. Throws when the package is not installed.
	 */
	public void load(Context context, String themePackage) throws PackageManager.NameNotFoundException
	{
		packageName = null;
		resources = null;
		themeIcon = null;
		drawableNames.clear();
		drawableIds.clear();
		backNames.clear();
		maskNames.clear();
		overlayName = null;
		scale = 1f;
		if (TextUtils.isEmpty(themePackage) || "native".equals(themePackage) || themePackage.equals(context.getPackageName()))
		{
			return;
		}
		PackageManager packageManager = context.getPackageManager();
		resources = packageManager.getResourcesForApplication(themePackage);
		packageName = themePackage;
		themeIcon = packageManager.getApplicationIcon(themePackage);
		try
		{
			parseAppFilter();
		} catch (Exception e)
		{
			Log.w(TAG, "Cannot read the appfilter of " + themePackage, e);
		}
	}

	private void parseAppFilter() throws Exception
	{
		XmlPullParser parser;
		InputStream in = null;
		XmlResourceParser xml = null;
		int id = resources.getIdentifier("appfilter", "xml", packageName);
		if (id != 0)
		{
			parser = xml = resources.getXml(id);
		} else
		{
			in = resources.getAssets().open("appfilter.xml");
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		}
		try
		{
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event != XmlPullParser.START_TAG)
				{
					continue;
				}
				String tag = parser.getName();
				if ("item".equals(tag))
				{
					String component = parser.getAttributeValue(null, "component");
					String drawable = parser.getAttributeValue(null, "drawable");
					if (component != null && drawable != null)
					{
						drawableNames.put(component, drawable);
					}
				} else if ("iconback".equals(tag))
				{
					readImages(parser, backNames);
				} else if ("iconmask".equals(tag))
				{
					readImages(parser, maskNames);
				} else if ("iconupon".equals(tag))
				{
					ArrayList<String> overlays = new ArrayList<String>();
					readImages(parser, overlays);
					if (!overlays.isEmpty())
					{
						overlayName = overlays.get(0);
					}
				} else if ("scale".equals(tag))
				{
					String factor = parser.getAttributeValue(null, "factor");
					if (factor != null)
					{
						scale = Float.parseFloat(factor);
					}
				}
			}
		} finally
		{
			if (in != null)
			{
				in.close();
			}
			if (xml != null)
			{
				xml.close();
			}
		}
	}

	/**
	 * The img1, img2 ... attributes of the tag, in order.
	 */
	private static void readImages(XmlPullParser parser, ArrayList<String> names)
	{
		for (int i = 1; ; i++)
		{
			String name = parser.getAttributeValue(null, "img" + i);
			if (name == null)
			{
				return;
			}
			names.add(name);
		}
	}

	/**
	 * Looks the component's drawable up in the pack once; a drawable the pack lacks is forgotten.
	 */
	public void cacheComponent(String component)
	{
		if (resources == null || drawableIds.containsKey(component))
		{
			return;
		}
		String name = drawableNames.get(component);
		int id = name == null ? 0 : resources.getIdentifier(name, "drawable", packageName);
		drawableIds.put(component, Integer.valueOf(id));
		if (id == 0)
		{
			drawableNames.remove(component);
		}
	}

	/**
	 * The pack's drawable name for the component ("ComponentInfo{package/class}"), or null.
	 */
	public String getDrawableName(String component)
	{
		return drawableNames.get(component);
	}

	public boolean isThemed(ComponentName componentName)
	{
		return drawableNames.containsKey(componentName.toString());
	}

	/**
	 * The theme package, or null without a pack.
	 */
	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * The theme package's own icon, or null without a pack.
	 */
	public Drawable getThemeIcon()
	{
		return themeIcon;
	}

	/**
	 * The background for an unmapped icon; with several, the label picks one. Null when there is
	 * none.
	 */
	public Drawable getBackground(String label)
	{
		return composeUnthemed ? pick(backNames, label) : null;
	}

	public Drawable getMask(String label)
	{
		return composeUnthemed ? pick(maskNames, label) : null;
	}

	public Drawable getOverlay()
	{
		return composeUnthemed && overlayName != null ? loadDrawable(overlayName) : null;
	}

	/**
	 * The size of an unmapped icon on its background, as a part of the background's size.
	 */
	public float getScale()
	{
		return scale;
	}

	/**
	 * No pack supplies a bitmap provider: always null.
	 */
	public BitmapProvider getBitmapProvider()
	{
		return null;
	}

	private Drawable pick(ArrayList<String> names, String label)
	{
		if (resources == null || names.isEmpty())
		{
			return null;
		}
		int index = label == null ? 0 : (label.hashCode() & 0x7fffffff) % names.size();
		return loadDrawable(names.get(index));
	}

	private Drawable loadDrawable(String name)
	{
		int id = resources.getIdentifier(name, "drawable", packageName);
		if (id == 0)
		{
			return null;
		}
		try
		{
			return resources.getDrawable(id);
		} catch (Resources.NotFoundException e)
		{
			return null;
		}
	}

	/**
	 * Draws the icon scaled on the background: the mask's opaque parts cut the icon, the overlay
	 * goes on top. The result has the background's size; mask and overlay are stretched to it.
	 */
	public static Bitmap composeIcon(Bitmap back, Bitmap icon, Bitmap mask, Bitmap overlay, float scale)
	{
		if (back == null || icon == null)
		{
			return null;
		}
		int width = back.getWidth();
		int height = back.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		Rect bounds = new Rect(0, 0, width, height);
		int iconWidth = (int) (width * scale);
		int iconHeight = (int) (height * scale);
		int left = (width - iconWidth) / 2;
		int top = (height - iconHeight) / 2;
		canvas.drawBitmap(icon, null, new Rect(left, top, left + iconWidth, top + iconHeight), paint);
		if (mask != null)
		{
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawBitmap(mask, null, bounds, paint);
		}
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		canvas.drawBitmap(back, null, bounds, paint);
		paint.setXfermode(null);
		if (overlay != null)
		{
			canvas.drawBitmap(overlay, null, bounds, paint);
		}
		canvas.setBitmap(null);
		return result;
	}
}
