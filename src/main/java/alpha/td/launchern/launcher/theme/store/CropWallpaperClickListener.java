/*
 * Opens the wallpaper cropper for the page the activity's pager is showing, starting it for a
 * result with request code 1.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class CropWallpaperClickListener implements View.OnClickListener {

	final WallpaperViewPagerActivity activity;
	WallpaperItem item;

	CropWallpaperClickListener(WallpaperViewPagerActivity instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
		int currentPage = activity.pager.getCurrentItem();
		// Local wallpapers are already files on disk, so a fresh loaded item is built from the
		// file list; online ones reuse the item tagged on the pager child.
		if (!activity.fromOnline) {
			item = new WallpaperItem(activity);
			item.loaded = true;
			item.path = activity.fileNames.get(currentPage);
		} else {
			item = (WallpaperItem) activity.pager.getChildAt(currentPage).getTag();
		}
		if (item != null) {
			// An online item stays unloaded until its image is ready, so a click before then does
			// nothing.
			if (item.loaded) {
				Intent intent = new Intent(activity, WallpaperCropperActivity.class);
				intent.setData(Uri.fromFile(new File(item.path)));
				activity.startActivityForResult(intent, 1);
			}
		}
	}
}
