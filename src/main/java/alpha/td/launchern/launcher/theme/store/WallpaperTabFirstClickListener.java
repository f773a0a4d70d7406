/*
 * Click handler that selects the first page, index 0, of the wallpaper tab activity through
 * selectPage.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class WallpaperTabFirstClickListener implements View.OnClickListener {

    final WallpaperTabActivity activity;

    WallpaperTabFirstClickListener(WallpaperTabActivity instance) {
        activity = instance;
    }

    @Override
    public final void onClick(View v) {
        activity.selectPage(0);
    }
}
