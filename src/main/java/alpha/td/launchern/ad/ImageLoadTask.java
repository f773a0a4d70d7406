/*
 * Downloads one icon off the main thread and sets it on an ImageView if that view still belongs to
 * this task. execute takes the icon URL, package name and a flag string. loadType picks the
 * downloader: 0 uses AppPicksConfigService, 1 uses the ad service, and any other type yields no
 * bitmap. The view is held weakly, so a pending task does not keep the row alive.
 */
package alpha.td.launchern.ad;

import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageLoadTask extends AsyncTask {
	final AppPicksAdapter adapter;
	private WeakReference imageViewRef;
	private int loadType = 0;

	public ImageLoadTask(AppPicksAdapter appPicksAdapter) {
		adapter = appPicksAdapter;
	}

	public final void setTargetView(ImageView imageView) {
		if (imageView == null) {
			this.imageViewRef = null;
		} else {
			this.imageViewRef = new WeakReference(imageView);
		}
	}

	public final void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	protected final Object doInBackground(Object[] params) {
		String[] param = (String[]) params;
		Bitmap bitMap = null;
		if (this.loadType == 0) {
			bitMap = AppPicksConfigService.downloadPickIcon(param[0], param[1],
					TextUtils.equals(param[2], "true"));
		} else {
			if (this.loadType == 1) {
				bitMap = BatMobiAdService.downloadAdIcon(param[0], param[1],
						TextUtils.equals(param[2], "true"));
			}
		}
		return bitMap;
	}

	protected final void onPostExecute(Object result) {
		Bitmap bMap = (Bitmap) result;
		// The tag check drops results for views that were rebound: getView tags each view with its
		// latest task, so an older task no longer matches.
		if (bMap != null && imageViewRef != null && imageViewRef.get() != null
				&& ((ImageView) this.imageViewRef.get()).getTag() == this) {
			((ImageView) this.imageViewRef.get()).setImageBitmap(bMap);
		}
	}

}
