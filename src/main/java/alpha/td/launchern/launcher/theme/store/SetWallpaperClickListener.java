/*
 * Starts setting the current pager page as the system wallpaper. It logs a local or online click
 * event and resolves the page's WallpaperItem. If the item is loaded, it calls
 * setControlsVisible(true) and runs WallpaperSetRunnable on a new thread.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

import com.tracking.analytics.ActivityTracker;

final class SetWallpaperClickListener implements View.OnClickListener {

    final WallpaperViewPagerActivity activity;
    /**
     * Read by WallpaperSetRunnable on its worker thread to find the file path.
     */
    WallpaperItem item;

    SetWallpaperClickListener(WallpaperViewPagerActivity instance) {
        activity = instance;
    }

    @Override
    public final void onClick(View v) {
        int currentPage = activity.pager.getCurrentItem();
        if (!activity.fromOnline) {
            ActivityTracker.onEvent(activity.getApplicationContext(), "click_local_set_wallpaper");
            item = new WallpaperItem(activity);
            item.loaded = true;
            item.path = activity.fileNames.get(currentPage);
        } else {
            ActivityTracker.onEvent(activity.getApplicationContext(), "click_online_set_wallpaper");
            item = (WallpaperItem) activity.pager.getChildAt(currentPage).getTag();
        }

        // An online item whose image has not finished loading is ignored.
        if (item.loaded) {
            activity.setControlsVisible(true);
            new Thread(new WallpaperSetRunnable(this)).start();
        }
    }
}
