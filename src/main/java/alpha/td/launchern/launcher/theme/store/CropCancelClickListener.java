/*
 * Closes the cropper activity when its view is clicked, without cropping, without setting a
 * wallpaper and without setting a result.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class CropCancelClickListener
    implements android.view.View.OnClickListener
{

    final WallpaperCropperActivity activity;

    CropCancelClickListener(WallpaperCropperActivity cropperActivity)
    {
        super();
        activity = cropperActivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
