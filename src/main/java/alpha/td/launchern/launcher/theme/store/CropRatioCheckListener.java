/*
 * Keeps the crop view's output size in step with the checked aspect-ratio radio button, using the
 * screen size held in DeviceMetrics.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.R;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;

import android.widget.RadioGroup;

final class CropRatioCheckListener
    implements RadioGroup.OnCheckedChangeListener
{

    final WallpaperCropperActivity activity;

    CropRatioCheckListener(WallpaperCropperActivity cropperActivity)
    {
        super();
        activity = cropperActivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        boolean flag = true;
        // Metrics are loaded only when needed. If they are still not positive after one load, the
        // output size is left unchanged.
        if(DeviceMetrics.widthPixels <= 0 || DeviceMetrics.heightPixels <= 0)
        {
            DeviceMetrics.load(activity);
            if(DeviceMetrics.widthPixels <= 0 || DeviceMetrics.heightPixels <= 0)
                flag = false;
        }
        // For a 1080 by 1920 screen, 1x1 gives 1080 by 1920 and 2x1 gives 2160 by 1920. Any other
        // button id changes nothing.
        if(flag)
            if(i == R.id.ratio_1x1)
                activity.cropView.setOutputSize(DeviceMetrics.widthPixels, DeviceMetrics.heightPixels);
            else
            if(i == R.id.ratio_2x1)
                activity.cropView.setOutputSize(DeviceMetrics.widthPixels * 2, DeviceMetrics.heightPixels);
    }
}
