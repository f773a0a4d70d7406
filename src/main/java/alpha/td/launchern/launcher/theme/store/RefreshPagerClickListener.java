/*
 * Click handler that refreshes the wallpaper pager; because that adapter's getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
 */
package alpha.td.launchern.launcher.theme.store;

import android.view.View;

final class RefreshPagerClickListener implements View.OnClickListener {

	final WallpaperViewPagerActivity activity;
	private final WallpaperPagerAdapter adapter;

	RefreshPagerClickListener(WallpaperViewPagerActivity instance, WallpaperPagerAdapter _adapter) {
		activity = instance;
		adapter = _adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.notifyDataSetChanged();
	}
}
