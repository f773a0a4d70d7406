/*
 * Supplies the full-screen pages of the wallpaper viewer: one page per file in the activity's
 * list, or a single page for an online wallpaper. Each page is a PhotoView tagged with a
 * WallpaperItem that the crop and set listeners read. When total memory is below 1000000, the
 * adapter decodes bitmaps itself, scaled to the screen; otherwise it loads them through Picasso.
 * An online image is downloaded or copied to its resolved local path before its item is marked
 * loaded.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;
import alpha.td.launchern.photoview.PhotoView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tracking.analytics.ActivityTracker;

import java.io.File;

final class WallpaperPagerAdapter extends PagerAdapter {

	final WallpaperViewPagerActivity activity;

	WallpaperPagerAdapter(WallpaperViewPagerActivity instance) {
		activity = instance;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) { 
		return createPage(container, position); 
	}

	// An online wallpaper is shown alone; local ones page through the file list.
	@Override
	public final int getCount() { 
		return activity.fromOnline ? 1 : activity.fileNames == null ? 0 : activity.fileNames.size(); 
	}

	private View createPage(ViewGroup container, int position) {
		// Falls back to the activity when the container gives no context.
		Context context = (container != null) ? container.getContext() : null;
		if (context == null) context = activity;

		PhotoView photoView = new PhotoView(context);
		try {
			WallpaperItem holder = new WallpaperItem(activity);
			// The tag is set before any loading, so an item is attached even if loading throws.
			photoView.setTag(holder);
			String mPath;

			if (!activity.fromOnline) {
				mPath = activity.fileNames.get(position);
				holder.path = mPath;
				// Local files already exist, so the page is ready at once.
				holder.loaded = true;
				// totalMemory is loaded on first use.
				if (DeviceMetrics.totalMemory == null) DeviceMetrics.load(context);

				if (DeviceMetrics.totalMemory < 1000000) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;

					BitmapFactory.decodeFile(mPath, opts);
					int rawWidth = opts.outWidth;
					int rawHeight = opts.outHeight;
					int sampleSize = 1;
					if (rawWidth <= DeviceMetrics.widthPixels && rawHeight <= DeviceMetrics.heightPixels) {
						sampleSize = 1;
					} else {
						// Integer division: a 3000x2000 file on a 720x1280 screen gives max(4, 1)
						// = 4, decoding a 750x500 bitmap.
						sampleSize = Math.max(rawWidth / DeviceMetrics.widthPixels, rawHeight / DeviceMetrics.heightPixels);
					}
					opts.inSampleSize = sampleSize;
					opts.inJustDecodeBounds = false;

					Bitmap bitmap = BitmapFactory.decodeFile(mPath, opts);

					photoView.setImageBitmap(bitmap);
				} else {
					Picasso.with(container.getContext()).load(Uri.fromFile(new File(mPath))).noPlaceholder().into(photoView);
				}
			} else {

				String mUrl = activity.wallpaperData.url;

				Uri mUri = Uri.parse(mUrl);
				// The download target is derived from the URL; if that file exists, it is loaded
				// instead of the URL and no copy follows.
				String mRealPath = ThemeFileHelper.resolvePath(mUri);

				boolean fExists = false;
				if (DeviceMetrics.totalMemory == null) DeviceMetrics.load(context);

				if (DeviceMetrics.totalMemory < 1000000) {
					// Show the stored preview while the full image is fetched.
					photoView.setImageBitmap(BitmapFactory.decodeFile(activity.wallpaperData.localPath));
					// LoadWallpaperImageTask downloads to mRealPath and then sets the path and
					// loaded flag; holder.path stays null until it finishes.
					LoadWallpaperImageTask imageTask = new LoadWallpaperImageTask(activity);
					imageTask.setImageView(photoView);
					imageTask.execute(new String[]{mRealPath});
					// This branch returns early, skipping the shared addView below so the page is
					// not added twice.
					container.addView(photoView, -1, -1);
					return photoView;
				} else {
					File f = new File(mRealPath);
					if (f.exists()) {
						fExists = true;
						mUri = Uri.fromFile(new File(mRealPath));
					}
	
					holder.path = mRealPath;
					Drawable drawable = BitmapDrawable.createFromPath(activity.wallpaperData.localPath);
	
					if (activity.wallpaperData.title != null) {
						TextView tv = (TextView) activity.findViewById(R.id.textview_total_wallpaper);
						tv.setText(activity.wallpaperData.title);
					}
					RequestCreator requestCreator = Picasso.with(container.getContext()).load(mUri);
					// createFromPath gives null when the stored preview cannot be decoded, and
					// then no placeholder is shown.
					if (drawable == null) {
						requestCreator.noPlaceholder();
					} else {
						requestCreator.placeholder(drawable);
					}
					// The callback marks the item loaded, after a copy when fExists is false.
					requestCreator.into(photoView, new WallpaperLoadCallback(this, fExists, mRealPath, holder));
				}
			}
			container.addView(photoView, -1, -1);
		} catch (Exception ex) {
			ActivityTracker.reportError(activity.getApplicationContext(), ex);
			// The error is reported and the page is still added, but only if not already attached,
			// so the pager gets a view for this position.
			if (photoView.getParent() == null) container.addView(photoView, -1, -1);
		}
		return photoView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) { 
		// Pages are the views themselves, so destroyItem removes that view and isViewFromObject
		// compares identity.
		container.removeView((View)object); 
	}
	@Override
	public final boolean isViewFromObject(View view, Object obj) { 
		return view == obj; 
	}
	@Override
	public final int getItemPosition(Object object) { 
		// POSITION_NONE makes notifyDataSetChanged recreate every page.
		return POSITION_NONE; 
	}
}
