package alpha.td.launchern.launcher;

/**
 * One tile of the wallpaper picker's list. A tap calls onClick (the picker marks the tile selected
 * when isSelectable), the picker's "set wallpaper" button calls onSave of the selected tile, and a
 * long press on a user's own wallpaper asks whether to delete it, then calls onDelete.
 */
public abstract class WallpaperAction {

    /** Shows this wallpaper in the picker's crop view. */
    public abstract void onClick(WallpaperPickerActivity picker);

    /** Sets this wallpaper as the system wallpaper. */
    public abstract void onSave(WallpaperPickerActivity picker);

    /** Removes this wallpaper; only called when isUserWallpaper. */
    public void onDelete(WallpaperPickerActivity picker) {
    }

    public boolean isSelectable() {
        return true;
    }

    /** Whether the user saved this wallpaper (and may delete it). */
    public boolean isUserWallpaper() {
        return false;
    }
}
