/*
 * Feeds the local wallpaper grid. Position 0 is a download entry cell, and each later position
 * shows one cached wallpaper file from the view's list, loaded by Picasso into a cell sized to the
 * column width. getView reuses a recycled cell when its layout fits the position and inflates a
 * new one otherwise.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

final class WallpaperLocalAdapter extends BaseAdapter {

	final WallpaperLocalView localView;
	int columnCount;
	int itemWidth;
	int itemHeight;

	WallpaperLocalAdapter(WallpaperLocalView instance) {
        localView = instance;
		columnCount = localView.getContext().getResources().getInteger(R.integer.wallpaper_columns);
		// Gutters of 10dp sit between and around the columns: with 3 columns, density 2 and width
		// 1080, the gutter is 4*10*2 = 80, and each item is (1080-80)/3 = 333 wide and 266 tall.
		float gutter = (columnCount + 1) * 10 * DeviceMetrics.density;
		itemWidth = (int)((DeviceMetrics.widthPixels - gutter) / columnCount);
		itemHeight = (int)(itemWidth * 0.8f);
	}

	// The first cell is the download entry, the rest are cached wallpapers.
	@Override
	public final int getCount() {
		return localView.cachedWallpapers.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		// Positions serve as both item and id.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled item cell, recognized by its entry_image view, is not reused for position 0.
		if (view == null || (position == 0 && view.findViewById(R.id.entry_image) != null)) {
			if (position == 0)
				view = LayoutInflater.from(localView.activity).inflate(R.layout.view_wallpaper_download, parent, false);
			else
				view = LayoutInflater.from(localView.activity).inflate(R.layout.view_wallpaper_item, parent, false);
			// The height is set only on freshly inflated cells, and recycled ones keep it.
			view.getLayoutParams().height = itemHeight;
		}

		// A recycled download cell has no image view, so inflate a fresh item cell.
		if (!populateView(view, position) && position != 0) {
			view = LayoutInflater.from(localView.activity).inflate(R.layout.view_wallpaper_item, parent, false);
			view.getLayoutParams().height = itemHeight;
			populateView(view, position);
		}

		return view;
	}
    
    /**
     * Returns false for position 0 or when the view has no image view, which getView uses to
     * decide on inflating an item cell.
     */
    private boolean populateView(View view, int position) {
		if (position != 0) {
			ImageView iv = (ImageView) view.findViewById(R.id.entry_image);
			if (iv == null) return false;

			// List index is position - 1 because position 0 is the download cell.
			Picasso.with(localView.activity)
			.load(Uri.fromFile(new File(localView.cachedWallpapers.get(position - 1))))
			.resize(itemWidth, itemHeight)
			.centerCrop()
			.placeholder(localView.placeholder)
			.into(iv);
			
			// The tag is the file name without ".png": a file named sky.png is tagged sky.
			view.setTag(new File(localView.cachedWallpapers.get(position - 1)).getName().replace(".png", ""));
			return true;
		}
		return false;
	}
}
