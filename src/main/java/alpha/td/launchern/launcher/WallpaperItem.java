/*
 * Saved user wallpaper identified by its index in the activity's saved-wallpaper store, with a
 * thumbnail for the picker. Clicking previews the stored file in the crop view, saving applies it
 * by file name, and deleting removes it from the store by the same index.
 */
package alpha.td.launchern.launcher;

import android.graphics.drawable.Drawable;

import com.android.photos.BitmapRegionTileSource;

import java.io.File;

public final class WallpaperItem extends WallpaperAction {
	Drawable thumbnail;
	private int wallpaperIndex;

	public WallpaperItem(int pWallpaperIndex, Drawable pthumbnail) {
		wallpaperIndex = pWallpaperIndex;
		thumbnail = pthumbnail;
	}

	@Override
	public final void onClick(WallpaperPickerActivity pWallpaperPickerActivity) {
		int rotation;
		// The stored name is resolved against the app's files directory on the next line.
		String AbsolutePath = pWallpaperPickerActivity.getSavedWallpapers().getFileName(wallpaperIndex);
		File file = new File(pWallpaperPickerActivity.getFilesDir(), AbsolutePath);
		CropView cv = pWallpaperPickerActivity.getCropView();
		// The rotation read from the file's path goes to the tile source, so the preview follows
		// the file's rotation.
		rotation = WallpaperCropActivity.getRotation(file.getAbsolutePath());
		cv.setTileSource(new BitmapRegionTileSource(pWallpaperPickerActivity, file.getAbsolutePath(), rotation), null);
		cv.resetView();
		cv.setTouchEnabled(false);
	}

	@Override
	public final void onSave(WallpaperPickerActivity pWallpaperPickerActivity) {
		String AbsolutePath = pWallpaperPickerActivity.getSavedWallpapers().getFileName(wallpaperIndex);
		pWallpaperPickerActivity.applyWallpaper(AbsolutePath);
	}

	@Override
	public final void onDelete(WallpaperPickerActivity pWallpaperPickerActivity) {
		pWallpaperPickerActivity.getSavedWallpapers().delete(wallpaperIndex);
	}

	@Override
	public final boolean isSelectable() {
		return true;
	}

	@Override
	public final boolean isUserWallpaper() {
		return true;
	}

}
