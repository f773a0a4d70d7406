/*
 * Stand-in for BitmapRegionTileSource of the photo code (obfuscated as com.android.photos.a_2),
 * the picture source that the wallpaper picker's crop view shows, written from its caller
 * launcher/WallpaperItem.onClick, which opens a saved wallpaper as the AOSP wallpaper picker does:
 * new BitmapRegionTileSource(context, absolutePath, rotation) reads the image file at
 * absolutePath, turned by rotation degrees (read from the file's EXIF by
 * WallpaperCropActivity.getRotation), and is handed to CropView.setTileSource(source, null),
 * which takes the picture from getBitmap().
 *
 * The file is decoded once, scaled down by a power of two while it is larger than twice the
 * display's longer side, then turned. A file that cannot be decoded gives a null picture.
 */
package com.android.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public final class BitmapRegionTileSource {

    private final Bitmap bitmap;

    public BitmapRegionTileSource(Context context, String path, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int limit = 2 * Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > limit) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded != null && rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        bitmap = decoded;
    }

    /** The decoded and turned picture, or null when the file could not be read. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
