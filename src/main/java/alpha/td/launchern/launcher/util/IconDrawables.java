package alpha.td.launchern.launcher.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stock icon drawables.
 */
public final class IconDrawables
{
	private IconDrawables()
	{
	}

	/**
	 * The system's default app icon.
	 */
	public static Drawable getDefaultIcon(Resources resources)
	{
		return resources.getDrawable(android.R.mipmap.sym_def_app_icon);
	}
}
