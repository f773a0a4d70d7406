/*
 * Click handler that closes the wallpaper viewer by finishing its activity, without setting a
 * result of its own.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class ViewPagerCloseClickListener implements View.OnClickListener {

    final WallpaperViewPagerActivity activity;

    ViewPagerCloseClickListener(WallpaperViewPagerActivity instance) {
        activity = instance;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
