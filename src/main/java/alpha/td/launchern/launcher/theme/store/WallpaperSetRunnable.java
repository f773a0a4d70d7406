/*
 * Sets the selected wallpaper on the worker thread started by SetWallpaperClickListener, reading
 * the file path from that listener's item. It decodes the file, retrying with a screen-sized
 * downsampled decode if the first attempt throws. It sets the scaled bitmap through
 * WallpaperManager, saves a copy via WallpaperCropperActivity, then finishes the viewer activity
 * with a result.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

final class WallpaperSetRunnable implements Runnable {

	final SetWallpaperClickListener clickListener;

	WallpaperSetRunnable(SetWallpaperClickListener listener) {
		clickListener = listener;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		try {
			// Low-memory devices decode a downsampled bitmap directly.
			if (DeviceMetrics.totalMemory < 1000000) bitmap = decodeBitmap();
			else bitmap = ThemeFileHelper.compressBitmap(BitmapFactory.decodeFile(clickListener.item.path));
		} catch (Exception ex) {
			// Any exception from the first decode retries with the downsampled decode; a second
			// failure leaves bitmap null, so setting is skipped.
			try {
				bitmap = decodeBitmap();
			} catch (Exception ex2) {
			}
		}

		WallpaperManager wm = WallpaperManager.getInstance(clickListener.activity);
		// Requests a surface twice the screen width: a 1080x1920 screen asks for 2160x1920.
		wm.suggestDesiredDimensions(DeviceMetrics.widthPixels * 2, DeviceMetrics.heightPixels);
		if (bitmap != null) {
			try {
				wm.setBitmap(WallpaperViewPagerActivity.scaleBitmap(bitmap));
				// The copy is saved only after setBitmap succeeds, since an IOException skips it.
				WallpaperCropperActivity.saveWallpaperImage(clickListener.activity, Uri.fromFile(new File(clickListener.item.path)), false);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// The result is RESULT_OK with order "finish" even when setting failed.
		Intent intent = new Intent();
		intent.putExtra("order", "finish");
		clickListener.activity.setResult(Activity.RESULT_OK, intent);
		clickListener.activity.finish();
	}
	
	/**
	 * Decodes bounds first and samples only images larger than the screen in some dimension;
	 * 2000x1500 on a 1080x1920 screen gives max(1, 0) = 1, a full-size decode.
	 */
	private Bitmap decodeBitmap() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(clickListener.item.path, opts);
		int rawWidth = opts.outWidth;
		int rawHeight = opts.outHeight;
		int sampleSize = 1;
		if (rawWidth <= DeviceMetrics.widthPixels && rawHeight <= DeviceMetrics.heightPixels) {
			sampleSize = 1;
		} else {
			sampleSize = Math.max(rawWidth / DeviceMetrics.widthPixels, rawHeight / DeviceMetrics.heightPixels);
		}
		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(clickListener.item.path, opts);
	}
}
