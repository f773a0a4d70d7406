package alpha.td.launchern.launcher.theme.store.model;

import java.io.Serializable;

/**
 * One wallpaper of the online list. It travels to the preview pager as an Intent extra.
 */
public class WallpaperData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The full image. */
    public String url;
    /** The thumbnail shown in the grid. */
    public String thumbUrl;
    /** The stored thumbnail, shown while the full image loads. */
    public String localPath;
    /** May be null. */
    public String title;
}
