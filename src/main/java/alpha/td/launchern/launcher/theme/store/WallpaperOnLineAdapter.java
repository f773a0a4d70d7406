package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.model.WallpaperData;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter over the online wallpaper list, one thumbnail cell per WallpaperData. Each cell is
 * tagged with its WallpaperData, which a click hands to the preview pager.
 */
public final class WallpaperOnLineAdapter extends BaseAdapter {

	Context context;
	private List wallpapers;
	private int itemWidth;
	private int itemHeight;

	public WallpaperOnLineAdapter(Context context, List wallpapers) {
		this.context = context;
		this.wallpapers = wallpapers;
		if (DeviceMetrics.totalMemory == null)
			DeviceMetrics.load(context);
		// Cells are sized like the local tab's: 10dp gutters, 5:4 width to height.
		int columnCount = context.getResources().getInteger(R.integer.wallpaper_columns);
		float gutter = (columnCount + 1) * 10 * DeviceMetrics.density;
		itemWidth = (int) ((DeviceMetrics.widthPixels - gutter) / columnCount);
		itemHeight = (int) (itemWidth * 0.8f);
	}

	@Override
	public final int getCount() {
		return wallpapers == null ? 0 : wallpapers.size();
	}

	@Override
	public final Object getItem(int position) {
		return wallpapers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * The stored thumbnail is shown when there is one; otherwise it is fetched, and stored, by
	 * WallpaperDownloadTask.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_wallpaper_item, parent, false);
			view.getLayoutParams().height = itemHeight;
		}
		WallpaperData data = (WallpaperData) wallpapers.get(position);
		view.setTag(data);
		ImageView imageView = (ImageView) view.findViewById(R.id.entry_image);
		imageView.setImageBitmap(null);
		if (StoragePaths.fileExists(data.localPath)) {
			Bitmap bitmap = BitmapUtils.decodeSampled(data.localPath, itemWidth, itemHeight);
			imageView.setImageBitmap(bitmap);
		} else if (data.thumbUrl != null) {
			WallpaperDownloadTask task = new WallpaperDownloadTask(this);
			task.setTarget(imageView);
			task.execute(new String[] { data.thumbUrl });
		}
		return view;
	}

	/** Drops the list; the grid shows no cells afterwards. */
	public final void release() {
		wallpapers = null;
	}
}
