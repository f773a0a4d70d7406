/*
 * Static helpers for loading and reshaping bitmaps: decoding a file whole or downsampled toward a
 * target size, cropping to a circle, scaling by a factor, and picking a sample scale against a
 * fixed 360x640 box. The two decode helpers catch out-of-memory errors and other exceptions and
 * return null instead, so callers must check the result. The methods share no state.
 */
package alpha.td.launchern.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BitmapUtils {
    /**
     * Returns null when decoding throws or runs out of memory, as well as when BitmapFactory
     * cannot decode the file.
     */
    public static Bitmap decodeFile(String filePath) {
        try {
            return BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError oom) {
            
        } catch (Exception e) {
            
        }

        return null;
    }
    
    /**
     * Decode bitmap from given file path
     * 
     * @param filePath Filepath to bitmap
     * @param width Expected width
     * @param height Expected height
     * @return Bitmap img
     */
    public static Bitmap decodeSampled(String filePath, int width, int height) {
        // Decode bitmap with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight in opt; no pixels are allocated.
        BitmapFactory.decodeFile(filePath, opt);

        // Calculate inSampleSize
        int scaleW = (int) ((double) opt.outWidth / (double) width + 0.5);
        int scaleH = (int) ((double) opt.outHeight / (double) height + 0.5);
        int scale = Math.max(scaleW, scaleH);
        // Clamping to 1 keeps an image smaller than the target, or a failed bounds read with
        // negative sizes, from giving a zero or negative sample.
        scale = Math.max(1, scale);

        // Decode bitmap with inSampleSize set
        opt.inJustDecodeBounds = false;
        Bitmap result = null;
        try {
            opt.inSampleSize = scale;
            result = BitmapFactory.decodeFile(filePath, opt);
        } catch (OutOfMemoryError oom) {
            
        } catch (Exception e) {
            
        }

        return result;
    }
    
    /**
     * Convert bitmap to circle mode
     * 
     * @param src Bitmap image
     * @return Circle bitmap
     */
    public static Bitmap toCircle(Bitmap src) {
        float left;
        float top;
        int width = src.getWidth();
        int height = src.getHeight();
        float bottom;
        float right;
        float inr;
        // The side of the square is the shorter edge. A wide image is cropped around its
        // horizontal center, and a tall one keeps its top square. E.g. 200x100 gives left 50,
        // right 150, a 100x100 result and radius 50.
        if (width <= height) {
            inr = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            width = width;
        } else {
            inr = height / 2;
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = height;
            width = height;
            height = height;
        }

        Bitmap rsBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rsBitmap);

        Paint paint = new Paint();
        final Rect src_rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst_rect = new Rect(0, 0, width, height);
        final RectF rectf = new RectF(dst_rect);

        paint.setAntiAlias(true);

        // Clears the new bitmap to fully transparent so that only the circle will carry pixels.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A rounded rect whose corner radius is half the side is a filled circle, which serves as
        // the mask.
        canvas.drawRoundRect(rectf, inr, inr, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so the area outside the circle
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, src_rect, dst_rect, paint);

        return rsBitmap;
    }
    
    /**
     * Scale a bitmap from original size to expect scale level
     * 
     * @param src The bitmap
     * @param scaleLevel Expect scale level
     * @return The scaled image
     */
    public static Bitmap scaleBitmap(Bitmap src, float scaleLevel) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleLevel, scaleLevel);
        // The matrix scales both axes by scaleLevel, e.g. 0.5 halves each dimension, and filtering
        // smooths the resampled pixels.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    
    /**
     * Reads outWidth and outHeight, so options should come from a bounds decode. Returns 1 when
     * the image fits within 360x640. Otherwise it halves both sides and grows the scale in 10%
     * steps until either halved side fits. E.g. 1080x1920 halves to 540x960, and the scale steps
     * 1.1, 1.21, 1.33, 1.46, 1.61; only at 1.61 does 540/1.61≈335 drop to 360 or below, so about
     * 1.61 is returned.
     */
    public static float computeSampleScale(BitmapFactory.Options options) {
        final int maxHeight = 640;
        final int maxWidth = 360;

        int height = options.outHeight;
        int width = options.outWidth;

        float scale = 1.0f;
        if (height <= maxHeight && width <= maxWidth) {
            return scale;
        }

        height /= 2;
        width /= 2;

        while (height / scale > maxHeight && width / scale > maxWidth) {
            scale *= 1.1;
        }

        return scale;
    }
}
