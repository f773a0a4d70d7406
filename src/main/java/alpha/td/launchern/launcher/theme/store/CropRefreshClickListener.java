/*
 * Puts the activity's stored bitmap back into the crop view on click. No other activity state,
 * such as the checked ratio, is touched.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class CropRefreshClickListener
    implements android.view.View.OnClickListener
{

    final WallpaperCropperActivity activity;

    CropRefreshClickListener(WallpaperCropperActivity cropperActivity)
    {
        super();
        activity = cropperActivity;
    }

    public final void onClick(View view)
    {
        activity.cropView.setImage(activity.bitmap);
    }
}
