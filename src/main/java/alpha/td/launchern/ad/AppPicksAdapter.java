/*
 * Feeds the activity's items list into a list view, one row per AdRequest showing icon, title and
 * description. An icon comes from a file on disk when one exists, decoded once per package name
 * and kept in memory. Otherwise an ImageLoadTask downloads it while a default icon is shown. Each
 * row carries its AdRequest as its tag and gets an AppPickClickListener that reaches back through
 * the activity field. The adapter and activity share state: the constructor stores a
 * LayoutInflater into the activity, and every call reads items from it.
 */
package alpha.td.launchern.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

public final class AppPicksAdapter extends BaseAdapter {
	 AdAppRecommendActivity activity;
	/**
	 * Maps a package name to a one-slot Bitmap array. The slot stays null until a decode succeeds,
	 * so a failed decode is tried again on the next bind.
	 */
	private HashMap iconCache = new HashMap();
	private AdRequest currentItem;

	public AppPicksAdapter(AdAppRecommendActivity defaultActivity,
			Context context) {
		activity = defaultActivity;
		// getView inflates rows through this inflater, so rows must not be requested before the
		// adapter is constructed.
		defaultActivity.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
	}

	public final int getCount() {
		return activity.items.size();
	}

	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View row, ViewGroup parent) {

		this.currentItem = ((AdRequest) activity.items.get(position));
		if (row == null) {
			row = activity.inflater.inflate(R.layout.app_picks_list_item, parent, false);
		}
		ImageView iconImageView = (ImageView) row.findViewById(R.id.item_icon);
		if (iconImageView != null) {
			AdRequest item = this.currentItem;
			try {
				// A recycled row may still have a pending download for the item it showed before.
				// Cancelling it and clearing its target keeps that late result off this row's new
				// item.
				ImageLoadTask task = (ImageLoadTask) iconImageView.getTag();
				if (task != null) {
					task.cancel(true);
					task.setTargetView(null);
					iconImageView.setTag(null);
				}

				String path = item.iconPath;
				if (StoragePaths.fileExists(path)) {
					try {
						Bitmap bitmap = loadBitmap(item.packageName, path);
						// A file that exists but will not decode is treated as corrupt. It is
						// deleted so a later bind takes the download branch, and the default icon
						// is shown for now.
						if (bitmap == null) {
							iconImageView.setImageResource(R.drawable.icon);
							StoragePaths.deleteFile(path);
						} else {
							iconImageView.setImageBitmap(bitmap);
						}
					} catch (OutOfMemoryError err) {
						System.gc();
						iconImageView.setImageResource(R.drawable.icon);
					}
				} else if (item.iconUrl != null) {
					task = new ImageLoadTask(this);
					task.setLoadType(item.adType);
					task.setTargetView(iconImageView);
					// The third parameter is the flag converted to text, which ImageLoadTask
					// compares with "true".
					task.execute(new String[] { item.iconUrl, item.packageName, (item.iconFlag + "") });
					// Tagging the view with its task lets onPostExecute check that the view still
					// belongs to it, and lets a later getView cancel it.
					iconImageView.setTag(task);
					iconImageView.setImageResource(R.drawable.icon);
				} else {
					iconImageView.setImageResource(R.drawable.icon);
				}
			} catch (OutOfMemoryError err) {
				System.gc();
				iconImageView.setImageResource(R.drawable.icon);
			} catch (Exception err) {
				iconImageView.setImageResource(R.drawable.icon);
			}
		}
		TextView itemNameView = (TextView) row.findViewById(R.id.item_name);
		TextView descView = (TextView) row.findViewById(R.id.item_desc);
		itemNameView.setText(currentItem.title);
		descView.setText(currentItem.description);
		row.setTag(currentItem);
		row.setOnClickListener(new AppPickClickListener(this));
		return row;
	}

	/**
	 * Returns the cached bitmap for the package and decodes path only when none is cached. A
	 * failed decode deletes the file and returns null, leaving the slot empty.
	 */
	private Bitmap loadBitmap(String pkgName, String path) {
		Bitmap[] bitmapHolder = (Bitmap[]) iconCache.get(pkgName);
		if (bitmapHolder == null) {
			bitmapHolder = new Bitmap[1];
			iconCache.put(pkgName, bitmapHolder);
		}

		if (bitmapHolder[0] == null) {
			bitmapHolder[0] = BitmapUtils.decodeFile(path);
			if (bitmapHolder[0] == null) {
				try {
					new File(path).delete();
				} catch (Exception exception) {

				}
			}
		}
		return bitmapHolder[0];
	}
}
