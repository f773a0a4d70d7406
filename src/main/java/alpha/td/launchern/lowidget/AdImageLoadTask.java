/*
 * Downloads the offer image off the UI thread and shows it in the app_img view of the activity's
 * adLayout.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.ad.BatMobiAdService;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 广告图片加载异步任务
 */
final class AdImageLoadTask extends AsyncTask {
	final ClearAdDialogActivity activity;
	
	AdImageLoadTask(ClearAdDialogActivity clearaddialogactivity)
	{
		super();
		activity = clearaddialogactivity;
	}
	
	/**
	 * The arguments must arrive as a String array with at least two entries, or the cast or the
	 * index fails.
	 */
	protected final Object doInBackground(Object... params) {
		/**广告地址参数*/
		String[] adUrlParams = (String[])params;
		/**下载广告图片*/
		return BatMobiAdService.downloadImage(adUrlParams[0], adUrlParams[1], false);
	}
	
	protected final void onPostExecute(Object obj1)
	{
		// adLayout must already be inflated when this runs.
		Bitmap bitmap = (Bitmap)obj1;
		((ImageView)activity.adLayout.findViewById(R.id.app_img)).setImageBitmap(bitmap);
		super.onPostExecute(bitmap);
	}
}
