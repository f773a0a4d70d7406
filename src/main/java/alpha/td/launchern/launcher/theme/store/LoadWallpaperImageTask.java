/*
 * Downloads an online wallpaper to a local file off the UI thread and then shows it in the
 * assigned image view. doInBackground returns either the local path or the literal "Error".
 * onPostExecute shows the activity's error for "Error". Otherwise it decodes the file scaled to
 * the screen, stores the path on the view's WallpaperItem tag and marks it loaded. setImageView
 * must be called before execute, and the view's tag must be a WallpaperItem.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;
import alpha.td.launchern.launcher.util.IoUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class LoadWallpaperImageTask extends AsyncTask<Object, Object, Object> {

	final WallpaperViewPagerActivity activity;
	private ImageView imageView;

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast holds only because the caller passes a String array; params[0] is the local
		// file path to fill.
		return fetchWallpaper((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		if (str.equals("Error")) {
			activity.showError();
		} else {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
	
			// A bounds-only decode reads the dimensions without allocating pixels.
			BitmapFactory.decodeFile(str, opts);
			int rawWidth = opts.outWidth;
			int rawHeight = opts.outHeight;
			int sampleSize = 1;
			if (rawWidth <= DeviceMetrics.widthPixels && rawHeight <= DeviceMetrics.heightPixels) {
				sampleSize = 1;
			} else {
				// Integer division gives the sample size: a 2160x3840 image on a 1080x1920 screen
				// gives max(2, 2) = 2.
				sampleSize = Math.max(rawWidth / DeviceMetrics.widthPixels, rawHeight / DeviceMetrics.heightPixels);
			}
			opts.inSampleSize = sampleSize;
			opts.inJustDecodeBounds = false;
	
			// The bitmap is null when the file cannot be decoded; the item then stays unloaded and
			// nothing is shown.
			Bitmap bitmap = BitmapFactory.decodeFile(str, opts);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				WallpaperItem item = (WallpaperItem)imageView.getTag();
				item.path = str;
				item.loaded = true;
	
				if (activity.wallpaperData.title != null) {
					TextView textView = (TextView)activity.findViewById(R.id.textview_total_wallpaper);
					textView.setText(activity.wallpaperData.title);
				}
	
				activity.setControlsVisible(false);
			}
		}
	}

	LoadWallpaperImageTask(WallpaperViewPagerActivity instance) {
		activity = instance;
	}

	public final void setImageView(ImageView view){
		imageView = view;
	}

	// Returns the local file path, downloading the wallpaper first if needed, or "Error".
	private String fetchWallpaper(String... params) {
		InputStream is = null;
		HttpURLConnection con = null;
		OutputStream os = null;

		File file = new File(params[0]);
		// An existing file is reused without touching the network.
		if (file.exists()) return params[0];

		try {
			Pair<InputStream, HttpURLConnection> pairResolve = ThemeFileHelper.openWallpaperStream(activity, Uri.parse(activity.wallpaperData.url));
			is = pairResolve.first;
			con = pairResolve.second;
			// A null stream is turned into an exception so the catch block returns "Error".
			if (is == null) throw new Exception();
			os = new FileOutputStream(new File(params[0]));
			// Copies in 1 KB chunks until read returns no more bytes.
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = is.read(buffer)) > 0) {
				os.write(buffer, 0, bytesRead);
			}
			os.flush();
			return params[0];
		} catch (Exception ex) {
			ex.printStackTrace();
			// The partial file is removed once output was opened, so a later call's exists check
			// does not return a truncated download.
			if (os != null) {
				IoUtils.close(os);
				file.delete();
			}
			return "Error";
		} finally {
			// Runs on success and failure alike; the connection is disconnected whenever one was
			// opened.
			IoUtils.close(is);
			IoUtils.close(os);
			if (con != null) con.disconnect();
		}
	}
}
