/*
 * Feeds the wallpaper grid from the static arrays of LOLiveWallpaper: one cell per thumbnail, each
 * showing the thumbnail and the label at the same index. Cell and image sizes are given in dp and
 * converted to pixels with ScreenMetrics.density. loadMetrics must therefore have run first, or
 * every size comes out as zero.
 */
package alpha.td.launchern.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alpha.td.launchern.R;

public final class WallpaperGridAdapter extends BaseAdapter {

    public WallpaperGridAdapter(LOLiveWallpaper activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return LOLiveWallpaper.thumbnailResIds.length;
    }

    @Override
    public final Object getItem(int position) {
        return LOLiveWallpaper.thumbnailResIds[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Sizes are set only when a cell is first inflated, and recycled cells keep them. At
            // density 2.0, for example, a cell is 260 by 210 pixels and holds a 180-pixel square
            // image.
            convertView = View.inflate(activity, R.layout.wallpaper_grid_item, null);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    (int) (130 * ScreenMetrics.density), (int) (105 * ScreenMetrics.density));
            convertView.setLayoutParams(layoutParams);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.wallpaper_thumb);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                    (int) (90 * ScreenMetrics.density), (int) (90 * ScreenMetrics.density));
            imageView.setLayoutParams(imageLayoutParams);
        }

        // The image and the label are rebound on every call, because a recycled cell may have
        // shown another position.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.wallpaper_thumb);
        imageView.setImageResource(LOLiveWallpaper.thumbnailResIds[position]);

        TextView textView = (TextView) convertView.findViewById(R.id.wallpaper_text);
        textView.setText(LOLiveWallpaper.labelResIds[position]);

        return convertView;
    }

    final LOLiveWallpaper activity;
}
