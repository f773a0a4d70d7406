/*
 * Holds an icon resource, a title resource and a key for one entry built by createWallpaperList.
 */
package alpha.td.launchern.wallpaper;

public final class WallpaperItem {
    public int iconRes;
    public int titleRes;
    public int key;
}
