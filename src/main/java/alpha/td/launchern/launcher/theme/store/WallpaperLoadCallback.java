/*
 * Picasso callback for an online wallpaper page. On error it shows the activity's error; on
 * success it marks the page ready, copying the image first when no local file existed.
 */
package alpha.td.launchern.launcher.theme.store;

import com.squareup.picasso.Callback;

final class WallpaperLoadCallback implements Callback {

	final WallpaperPagerAdapter adapter;
	private final boolean exists;
	private final String path;
	private final WallpaperItem item;

	WallpaperLoadCallback(WallpaperPagerAdapter instance, boolean _fExists, String _path, WallpaperItem _item) {
		adapter = instance;
		exists = _fExists;
		path = _path;
		item = _item;
	}

	@Override
	public final void onError() {
		adapter.activity.showError();
	}

	// Once loaded, a wallpaper not yet stored locally is copied to its local path.
	@Override
	public final void onSuccess() {
		if (!exists) {
			CopyWallpaperTask task = new CopyWallpaperTask(adapter.activity);
			// setPath receives the wallpaper URL and the task parameter is the local path, the
			// pair handed to ThemeFileHelper.copyWallpaper.
			task.setPath(adapter.activity.wallpaperData.url);
			task.execute(new String[] {path});
			task.setItem(item);
		} else {
			item.loaded = true;
			adapter.activity.setControlsVisible(false);
		}
	}
}
