package alpha.td.launchern.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets a saved wallpaper file as the system wallpaper; given a cropped picture instead, first saves
 * it as a new saved wallpaper. The picker closes once the wallpaper is set.
 */
final class WallpaperApplyTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "WallpaperApplyTask";

    private final WallpaperPickerActivity picker;
    private final Bitmap crop;
    private String fileName;

    WallpaperApplyTask(WallpaperPickerActivity picker, Bitmap crop, String fileName) {
        this.picker = picker;
        this.crop = crop;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File dir = picker.getFilesDir();
        try {
            if (crop != null) {
                fileName = SavedWallpapers.save(dir, crop);
            }
            InputStream in = new FileInputStream(new File(dir, fileName));
            try {
                WallpaperManager.getInstance(picker).setStream(in);
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "wallpaper not set: " + fileName, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean set) {
        if (set) {
            picker.finish();
        } else {
            Toast.makeText(picker, R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
        }
    }
}
