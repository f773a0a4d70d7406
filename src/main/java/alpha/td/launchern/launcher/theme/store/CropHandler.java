/*
 * Handler that turns the failure code posted by the crop worker into visible feedback. Because
 * handleMessage touches views, it has to be dispatched on the activity's UI thread.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class CropHandler extends Handler
{

    final WallpaperCropperActivity activity;

    CropHandler(WallpaperCropperActivity cropperActivity)
    {
        super();
        activity = cropperActivity;
    }

    public final void handleMessage(Message message)
    {
        // 1001 is posted by CropSaveRunnable on failure. This hides the progress bar and shows a
        // short toast.
        if(message.what == 1001)
        {
            activity.findViewById(R.id.gallery_progressbar).setVisibility(View.INVISIBLE);
            Toast.makeText(activity.getApplicationContext(), R.string.crop_error, Toast.LENGTH_SHORT).show();
        }
        // Other message codes go straight to the base Handler, and nothing here reacts to them.
        super.handleMessage(message);
    }
}
