package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.R;

import android.view.View;

final class CropApplyClickListener
    implements android.view.View.OnClickListener
{

    final WallpaperCropperActivity activity;

    CropApplyClickListener(WallpaperCropperActivity cropperActivity)
    {
        super();
        activity = cropperActivity;
    }

    public final void onClick(View view)
    {
        // The progress bar is shown here on the UI thread, and cropping and setting the wallpaper
        // run on a new thread.
        activity.findViewById(R.id.gallery_progressbar).setVisibility(View.VISIBLE);
        (new Thread(new CropSaveRunnable(this))).start();
    }
}
