/*
 * Shows a grid of wallpaper thumbnails with labels, taken from thumbnailResIds and labelResIds
 * through WallpaperGridAdapter. Taps on the grid are handled by WallpaperClickListener. Screen
 * metrics are loaded before the adapter is set, because the adapter sizes its cells from them.
 * Resume and pause are reported to ActivityTracker.
 */
package alpha.td.launchern.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import alpha.td.launchern.R;
import com.tracking.analytics.ActivityTracker;

public class LOLiveWallpaper extends Activity {

    /**
     * Builds one WallpaperItem for each entry of iconResIds and pairs it with the title and key at
     * the same index, so the three arrays must have equal length, here two.
     */
    public static List createWallpaperList() {
        List list = new ArrayList();

        for (int i = 0; i < iconResIds.length; i++) {
            WallpaperItem item = new WallpaperItem();
            item.iconRes = iconResIds[i];
            item.titleRes = titleResIds[i];
            item.key = keys[i];
            list.add(item);
        }

        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lo_live_wallpaper);

        ScreenMetrics.loadMetrics(this);

        GridView gridView = (GridView) findViewById(R.id.wallpaper_grid);
        gridView.setAdapter(new WallpaperGridAdapter(this));
        gridView.setOnItemClickListener(new WallpaperClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.pause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parallel to labelResIds: index i of each array describes grid cell i, and their length of
     * four sets the grid's cell count.
     */
    static final int[] thumbnailResIds = {
            R.drawable.wall_pic_4, R.drawable.lowallpaper_thumb_2,
            R.drawable.lowallpaper_thumb_3, R.drawable.lowallpaper_thumb_4,
    };
    static final int[] labelResIds = {
            R.string.text_pink_sky, R.string.text_blue_sky,
            R.string.text_red_garden, R.string.text_leaves,
    };

    private static final int[] iconResIds = {
            R.drawable.wall_pic_4, R.drawable.wall_pic_5,
    };
    private static final int[] titleResIds = {
            R.string.wallpaper_snow, R.string.wallpaper_cherry_blossoms,
    };
    private static final int keys[] = {
            48, 49,
    };
}
