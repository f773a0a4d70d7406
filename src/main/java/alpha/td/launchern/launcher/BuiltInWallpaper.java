package alpha.td.launchern.launcher;

import android.graphics.BitmapFactory;

/**
 * A wallpaper that comes with the app as a drawable. It is shown for cropping: the user pans and
 * zooms it, and setting it sets the visible part (which is also saved to the user's wallpapers).
 */
final class BuiltInWallpaper extends WallpaperAction {
    final int resId;

    BuiltInWallpaper(int resId) {
        this.resId = resId;
    }

    @Override
    public void onClick(WallpaperPickerActivity picker) {
        CropView cropView = picker.getCropView();
        cropView.setImage(BitmapFactory.decodeResource(picker.getResources(), resId));
        cropView.resetView();
        cropView.setTouchEnabled(true);
    }

    @Override
    public void onSave(WallpaperPickerActivity picker) {
        picker.cropAndApplyWallpaper();
    }
}
