/*
 * Base for import sources: subclasses give an authority, package and label, and this class loads
 * the icon and runs the import. importFrom reads the source's favorites provider into a
 * LauncherLayoutCopier, then its screens provider, and writes both to this app's provider.
 */
package alpha.td.launchern.launcher.importer;

import alpha.td.launchern.R;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class LauncherSource
{

	public abstract String getSettingsAuthority();

	public abstract String getPackageName();

	public abstract String getDisplayName();

	public final Drawable loadIcon(Context con)
	{
		Drawable result = null;
		PackageManager pm = con.getPackageManager();
		try
		{
			result = pm.getApplicationIcon(getPackageName());
		} catch (Exception ignored)
		{
		}
		// Falls back to the app's own grid icon when the package is missing or its icon can't be
		// read.
		if (result == null)
		{
			result = con.getResources().getDrawable(R.drawable.application_grid_icon);
		}
		return result;
	}

	public final boolean importFrom(Context con, LauncherSource launcher)
	{
		boolean result = false;

		ContentResolver cr = con.getContentResolver();
		LauncherLayoutCopier l = new LauncherLayoutCopier();

		try
		{
			Cursor src = cr.query(Uri.parse(
							"content://" + getSettingsAuthority() + "/favorites?notify=true"),
					null, null, null, null);

			l.readFavorites(con, src, launcher);
		} catch (Exception e)
		{

			// A failed favorites query or read returns false before anything is written.
			return result;
		}

		try
		{
			Cursor src = cr.query(Uri.parse("content://" + getSettingsAuthority() + "/workspaceScreens?notify=true"),
					null, null, null, null);
			l.readScreens(src);
		} catch (Exception e)
		{
			// Screen ranks are derived from the favorites only when the screens query itself
			// throws.
			l.buildScreenRows();
		}

		l.saveToProvider(con, cr);
		result = true;

		return result;
	}
}
