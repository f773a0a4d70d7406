/*
 * Holds a pager page's image path and whether it is ready; crop and set act only once it is
 * loaded.
 */
package alpha.td.launchern.launcher.theme.store;

final class WallpaperItem {

	final WallpaperViewPagerActivity activity;
	public String path;
	public boolean loaded;

	WallpaperItem(WallpaperViewPagerActivity instance) {
		activity = instance;
		path = null;
		loaded = false;
	}

}
