package alpha.td.launchern.kidzone;

import android.view.View;

public final class PageTabClickListener implements android.view.View.OnClickListener {
	final KidzoneSettingActivity activity;

	private int position;

	public PageTabClickListener(KidzoneSettingActivity context, int index) {
		activity = context;
		position = 0;
		position = index;
	}

	public final void onClick(View v) {
		// Tapping the current tab does nothing; switchToPage gets the new and old page before the
		// pager moves.
		if (activity.currentPage != position) {
			KidzoneSettingActivity.switchToPage(activity, position,
					activity.currentPage);
			activity.viewPager.setCurrentItem(position);
		}
	}
}
