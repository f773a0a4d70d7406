/*
 * Downloads a picks icon in the background and sets it on the ImageView given to setIconView,
 * which must be called before the result arrives or the bitmap is dropped.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

/**图片异步加载任务*/
public final class PicksIconLoadTask extends AsyncTask {
	
	private ImageView iconView;
	
	final PicksFirstView picksView;
	
	public PicksIconLoadTask(PicksFirstView view)
	{
		super();
		picksView = view;
	}
	
	public final void setIconView(ImageView imageview)
	{
		iconView = imageview;
	}
	
	/**
	 * 返回Bitmap
	 */
	protected final Object doInBackground(Object[] params)
	{
		String[] iconUrls = (String[])params;
		// Expects three Strings: the first two go to downloadPickIcon as given, and the third
		// becomes true only when it equals "true".
		return AppPicksConfigService.downloadPickIcon(iconUrls[0], iconUrls[1], TextUtils.equals(iconUrls[2], "true"));
	}
	
	protected final void onPostExecute(Object result)
	{
		Bitmap bitmap = (Bitmap)result;
		if(iconView != null)
		{
			iconView.setImageBitmap(bitmap);
		}
	}
}
