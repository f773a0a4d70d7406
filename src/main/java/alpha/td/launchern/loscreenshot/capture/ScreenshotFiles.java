/*
 * Static helpers that write bitmaps as PNG files under external storage and look them up again by
 * timestamp. Timestamped screenshots go to baseDir through filePathFor, so hasScreenshot,
 * deleteScreenshot and addToGallery must get the same timestamp string that was used when saving.
 * saveBitmapToPictures writes into the Pictures/Screenshots directory that ScreenShotService
 * watches, so a successful save there can lead to the preview screen. Failures are printed and
 * turned into false or an empty path, never rethrown.
 */
package alpha.td.launchern.loscreenshot.capture;

import alpha.td.launchern.launcher.util.IoUtils;
import alpha.td.launchern.loscreenshot.service.ScreenShotService;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public final class ScreenshotFiles {
    public static String baseDir = Environment.getExternalStorageDirectory() + "/IMLauncher/IMScreenshot";
    /**
     * Ends with a slash, so callers append a file name directly.
     */
    public static String picturesDir = Environment.getExternalStorageDirectory() + "/Pictures/Screenshots/";

    private ScreenshotFiles() {}

    /**
     * Returns true when the directory exists, when mkdirs creates it, or when storage reports
     * "mounted" even though mkdirs failed, so true does not guarantee the directory exists.
     */
    public static boolean ensureDirectory() {
        final File storage = new File(baseDir);
        return storage.exists() || storage.mkdirs() || Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns true only if compression, flush and close all finished without an exception.
     */
    public static boolean saveBitmap(final Bitmap bitmap, final String timestamp) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            final String filePath = filePathFor(timestamp);
            final File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close in the try block.
            if (fos != null)
                try { fos.close(); } catch (Exception ignored) {}
        }
        return success;
    }

    /**
     * The "LOScreenshot" prefix matches the name filter in ScreenshotObserver, so a file written
     * here is picked up by the running service.
     */
    public static boolean saveBitmapToPictures(Bitmap bitmap, final String timestamp) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            String filePath = picturesDir + "LOScreenshot" + timestamp + ".png";
            final File file = new File(filePath);
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            success = true;
        } catch (Exception ex) {
            // Clears the service's foreground flag so that a failed save leaves no in-app capture
            // marked as pending.
            ScreenShotService.foreground = false;
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (Exception ignored) {}
            }
        }
        return success;
    }

    /**
     * Always writes the same share/share.png, replacing the previous share image; returns that
     * path, or an empty string if anything failed.
     */
    public static String saveShareImage(final Bitmap bitmap) {
        String filePath = "";
        FileOutputStream fos = null;
        try {
            String shareDir = baseDir + "/share";
            final File storage = new File(shareDir);
            if (!storage.exists())
                storage.mkdirs();
            filePath = shareDir + "/share" + ".png";
            final File file = new File(filePath);
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception ex) {
            // The empty string is the failure signal for callers.
            filePath = "";
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return filePath;
    }

    public static void deleteShareImage() {
        try {
            String shareDir = baseDir + "/share";
            final File storage = new File(shareDir);
            if (storage.exists()) {
                String filePath = shareDir + "/share" + ".png";
                File file = new File(filePath);
                if (file.exists())
                    file.delete();
                // File.delete removes a directory only when it is empty, so the directory stays if
                // other files remain.
                storage.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For a timestamp from TimeStamps this is baseDir + "/LOScreenshot" + "yyyy_MM_dd_HH_mm_ss" +
     * ".png".
     */
    private static String filePathFor(final String timestamp) {
        return baseDir + "/LOScreenshot" + timestamp + ".png";
    }

    public static boolean hasScreenshot(final String timestamp) {
        final File file = new File(filePathFor(timestamp));
        return file.exists();
    }

    public static boolean deleteScreenshot(final String timestamp) {
        final File file = new File(filePathFor(timestamp));
        // A missing file yields false, the same result as a failed delete.
        return file.exists() ? file.delete() : false;
    }

    /**
     * Registers the baseDir file, not the Pictures copy, in the MediaStore image table; errors are
     * printed and swallowed.
     */
    public static void addToGallery(final Context context, final String timestamp) {
        try {
            ContentValues values = new ContentValues();
            values.put("_data", filePathFor(timestamp).toString());
            values.put("description", "photo");
            values.put("mime_type", "image/png");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
