package alpha.td.launchern.lowidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the photo-frame and contact widgets, kept as PNG files in the app's private files.
 */
public final class RahmenImageUtil {

    private static final String TAG = "RahmenImageUtil";

    private RahmenImageUtil() {
    }

    /**
     * Writes the bitmap to a new private file; returns its name (for loadBitmap and deleteFile),
     * or null when it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String name = "rahmen_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".png";
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + name, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Already written or failed above.
                }
            }
        }
    }

    /** The picture of the private file, or null when it is missing or no picture. */
    public static Bitmap loadBitmap(Context context, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = context.openFileInput(name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Nothing more to read.
                }
            }
        }
    }
}
