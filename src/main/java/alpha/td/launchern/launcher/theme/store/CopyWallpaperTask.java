/*
 * Copies a wallpaper off the UI thread by calling ThemeFileHelper.copyWallpaper with the path from
 * setPath and the source string passed to execute. On the UI thread it then marks the item loaded
 * and calls setControlsVisible(false). setItem must have run before onPostExecute, which
 * dereferences the item.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;

import android.os.AsyncTask;

final class CopyWallpaperTask extends AsyncTask<Object, Object, Object> {

	final WallpaperViewPagerActivity activity;
	private WallpaperItem item;
	private String path;

	@Override
	protected final Object doInBackground(Object... params) {
		String src = (String)params[0];
		ThemeFileHelper.copyWallpaper(activity, path, src);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		item.loaded = true;
		activity.setControlsVisible(false);
	}

	CopyWallpaperTask(WallpaperViewPagerActivity instance) {
		item = null;
		path = null;
		activity = instance;
	}

	public final void setPath(String str) {
		path = str;
	}

	public final void setItem(WallpaperItem item2) {
		item = item2;
	}
}
