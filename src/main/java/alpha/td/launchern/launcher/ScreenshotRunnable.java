/*
 * Saves a screenshot of the launcher with its wallpaper behind it. It first starts HidenActivity,
 * then copies the window's drawing cache from the visible frame's top down. It cuts out the
 * wallpaper slice that matches the current workspace screen, draws the capture centred over that
 * slice, and saves the result under a timestamp. On any exception it clears ScreenShotService's
 * foreground and running flags. In every case it then broadcasts ACTION_PROGRESSBAR_DISMISS.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.loscreenshot.HidenActivity;
import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;
import alpha.td.launchern.loscreenshot.capture.TimeStamps;
import alpha.td.launchern.loscreenshot.service.ScreenShotService;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

final class ScreenshotRunnable implements Runnable {
	final Launcher launcher;

	ScreenshotRunnable(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		launcher.startActivity(new Intent(launcher, HidenActivity.class));
		try {
			launcher.getWindow().getDecorView().setDrawingCacheEnabled(true);
			Bitmap screenBitmap = launcher.getWindow().getDecorView()
					.getDrawingCache();
			Rect frame = new Rect();
			launcher.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			int top = frame.top;
			// Rows above the visible frame's top are cut off, so the capture starts where the
			// visible area begins.
			Bitmap contentBitmap = Bitmap.createBitmap(screenBitmap, 0, top,
					screenBitmap.getWidth(), screenBitmap.getHeight() - top);
			Bitmap wallpaperBitmap = ((BitmapDrawable) WallpaperManager
					.getInstance(launcher).getDrawable()).getBitmap();
			// This is the horizontal offset per workspace screen. Example: a wallpaper 2160 wide,
			// a capture 1080 wide and 5 screens give 1080 / 4 = 270, so screen 2 starts at x 540.
			// Math.max keeps a single-screen workspace from dividing by zero.
			float offsetPerScreen = (wallpaperBitmap.getWidth() - contentBitmap.getWidth())
					/ Math.max(1, launcher.workspace.getScreenCount() - 1);
			int contentHeight = contentBitmap.getHeight();
			int cropHeight = contentHeight;
			// When the capture is taller than the wallpaper, the slice height shrinks to the
			// wallpaper height minus top, so the slice stays inside the bitmap.
			if (contentBitmap.getHeight() > wallpaperBitmap.getHeight()) {
				cropHeight = wallpaperBitmap.getHeight() - top;
			}

			Bitmap wallpaperPart = Bitmap.createBitmap(wallpaperBitmap,
					(int) (offsetPerScreen * launcher.getCurrentScreen()), top, contentBitmap.getWidth(), cropHeight);
			if (wallpaperPart == null) {
				wallpaperBitmap = null;
			} else {
				int width = wallpaperPart.getWidth();
				int height = wallpaperPart.getHeight();
				int shotWidth = contentBitmap.getWidth();
				int shotHeight = contentBitmap.getHeight();
				wallpaperBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(wallpaperBitmap);
				canvas.drawBitmap(wallpaperPart, 0.0F, 0.0F, null);
				// The capture is centred on the slice; with equal sizes, both offsets are 0.
				canvas.drawBitmap(contentBitmap, (width - shotWidth) / 2,
						(height - shotHeight) / 2, null);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}
			screenBitmap = wallpaperBitmap;
			String timestamp = TimeStamps.currentTimestamp();
			ScreenshotFiles.saveBitmapToPictures(screenBitmap, timestamp);
			launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);
		} catch (Exception e) {
			ScreenShotService.foreground = false;
			ScreenShotService.running = false;
			e.printStackTrace();
		}
		launcher.sendBroadcast(new Intent(
				"alpha.td.launchern.util.ACTION_PROGRESSBAR_DISMISS"));
	}
}
