/*
 * Opens the tapped list item and logs the click, unless the activity was started in mode 101.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.LauncherSetting;

import android.view.View;

final class PicksItemClickListener implements View.OnClickListener {
    final PicksAdapter adapter;

    PicksItemClickListener(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

    public final void onClick(View view) {
        // The tag is the PickItem that PicksAdapter.getView set on the row.
        PickItem item = (PickItem) view.getTag();
        PicksShowAllActivity.openItem(this.adapter.activity, item);
        switch (this.adapter.activity.createSwitchMode) {
            case 101:
                return;
            default:
                LauncherSetting.logEvent("clickInsideItem", item.title);
                return;
        }
    }
}
