package alpha.td.launchern.launcher;

import android.app.Activity;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

/**
 * Base of the wallpaper screens: holds the crop view, in which the user pans and zooms a picture
 * and whose visible part becomes the wallpaper.
 */
public class WallpaperCropActivity extends Activity {
    private static final String TAG = "WallpaperCropActivity";

    CropView cropView;

    public CropView getCropView() {
        return cropView;
    }

    /**
     * Degrees a picture file must be turned by to stand upright, from its EXIF orientation; 0 when
     * the file has none or cannot be read.
     */
    public static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.w(TAG, "no EXIF in " + path, e);
            return 0;
        }
    }
}
