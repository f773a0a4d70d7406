/*
 * Does the crop-and-apply work started by the apply button. It takes the cropped bitmap, suggests
 * wallpaper dimensions for the checked ratio, sets the scaled bitmap as wallpaper, calls
 * saveWallpaperImage with the image URI, and closes the activity with an OK result. Any failure is
 * reported as message 1001 through the activity's crop handler, which hides the progress bar.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.R;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.IOException;

final class CropSaveRunnable
    implements Runnable
{

    final CropApplyClickListener owner;

    CropSaveRunnable(CropApplyClickListener listener)
    {
        super();
        owner = listener;
    }

    /**
     * Runs off the UI thread. On success it returns RESULT_OK with order=finish and closes
     * the activity.
     */
    public final void run()
    {
        try
        {
            Bitmap bitmap = owner.activity.cropView.getCroppedBitmap();
            // Without a checked ratio button, no desired dimensions are suggested before the
            // wallpaper is set.
            switch(owner.activity.modeGroup.getCheckedRadioButtonId())
            {
            default:
                break;

            case R.id.ratio_1x1: 
                owner.activity.wallpaperManager.suggestDesiredDimensions(DeviceMetrics.widthPixels, DeviceMetrics.heightPixels);
                break;

            case R.id.ratio_2x1: 
                owner.activity.wallpaperManager.suggestDesiredDimensions(DeviceMetrics.widthPixels * 2, DeviceMetrics.heightPixels);
                break;
            }
            // The wallpaper set below is the result of scaleToScreen, not the cropped bitmap
            // itself.
            Bitmap wallpaper = WallpaperCropperActivity.scaleToScreen(bitmap);
            owner.activity.wallpaperManager.setBitmap(wallpaper);
            WallpaperCropperActivity.saveWallpaperImage(owner.activity, owner.activity.imageUri, false);
            Intent intent = new Intent();
            intent.putExtra("order", "finish");
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            // If the handler is null, the progress bar stays visible and no error toast appears.
            if(owner.activity.cropHandler != null)
                owner.activity.cropHandler.sendEmptyMessage(1001);
        }
        catch(Exception exception)
        {
            // Other exceptions are reported the same way, but without printing a stack trace.
            if(owner.activity.cropHandler != null)
                owner.activity.cropHandler.sendEmptyMessage(1001);
        }
    }
}
