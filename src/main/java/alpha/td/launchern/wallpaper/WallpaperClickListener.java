/*
 * Reacts to a tap on a wallpaper grid cell by opening a store page through
 * PremiumChecker.openStore and then finishing the LOLiveWallpaper activity.
 */
package alpha.td.launchern.wallpaper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import alpha.td.launchern.launcher.util.PremiumChecker;

final class WallpaperClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions 0 to 3 match the four cells built from thumbnailResIds, and any other position
        // does nothing.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Every entry leads to the store page of the wallpaper app
                PremiumChecker.openStore((Context) activity, "com.kk.wallpaper");
                activity.finish();
                break;
        }
    }

    WallpaperClickListener(LOLiveWallpaper activity) {
        this.activity = activity;
    }

    final LOLiveWallpaper activity;
}
