package alpha.td.launchern.launcher.theme.store.model;

/**
 * One entry of a store grid: a launcher theme or a locker theme, online or installed. The local
 * wallpaper tab also uses it for an installed theme package whose wallpaper it imports.
 */
public class AppEntry {
    public String packageName;
    /** The label shown under the preview. */
    public String themeName;
    /** The cached preview file. */
    public String iconPath;
    /** Where the preview is downloaded from when iconPath holds no file yet. */
    public String previewUrl;
    /** The cache file the theme's wallpaper is copied to. */
    public String filePath;
    /** 1 shows the "new" badge, 2 the "hot" badge. */
    public int hotTag;
    public int position;
    /** The entry is the theme in use. */
    public boolean current;
}
