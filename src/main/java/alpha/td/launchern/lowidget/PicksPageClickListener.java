/*
 * Opens the PickItem tagged on the clicked view through PicksShowAllActivity.openItem, then tracks
 * a clickInsideItem event with its package, except when picksView.maxItemHeight is 101.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.LauncherSetting;

import android.view.View;

final class PicksPageClickListener implements android.view.View.OnClickListener {
	
	final PicksFirstView picksView;
	
	PicksPageClickListener(PicksFirstView view)
	{
		picksView = view;
	}
	
	public final void onClick(View view)
	{
		// The clicked view's tag must be a PickItem.
		PickItem apppickitem = (PickItem)view.getTag();
		PicksShowAllActivity.openItem(picksView.context, apppickitem);
		switch (picksView.maxItemHeight) {
		case 101:
			break;

		default:
			LauncherSetting.trackEvent("clickInsideItem", apppickitem.packageName);
			break;
		} 
	}
}
