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
		// Tapping the current tab does nothing; selectTab gets the new and old page before the
		// pager moves.
		if (activity.currentPage != position) {
			KidzoneSettingActivity.selectTab(activity, position,
					activity.currentPage);
			activity.pager.setCurrentItem(position);
		}
	}
}
