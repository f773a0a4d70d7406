/*
 * Click handler that asks the wallpaper tab activity to select its second page, index 1, through
 * selectPage.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class WallpaperTabSecondClickListener implements View.OnClickListener {

    final WallpaperTabActivity activity;

    WallpaperTabSecondClickListener(WallpaperTabActivity instance) {
        activity = instance;
    }

    @Override
    public final void onClick(View v) {
        activity.selectPage(1);
    }

}
