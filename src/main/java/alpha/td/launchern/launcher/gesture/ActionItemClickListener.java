/*
 * Handles a tap in the chooser's action list. It takes the tapped row's action id and stores it as
 * a preference for gesture type 0, or on the shared target item for types 3 and 4. It then calls
 * applySelection, which sets the workspace flags and closes the chooser.
 */
package alpha.td.launchern.launcher.gesture;

import alpha.td.launchern.launcher.AppInfo;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity chooser;

    ActionItemClickListener(AppChooserActivity activity) {
        chooser = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int var, long l) {
        boolean updateRequired = false;
        int gestureValue = 0;

        // The header row keeps action 0 and leaves updateRequired false, so applySelection
        // re-reads the stored actions instead of switching a flag on.
        if (l == -1L && var == 0) {
            // Header row: keep action 0.
        } else {
            // Subtracts one when the adapter has a header, e.g. position 3 maps to item 2.
            final int index = var - (chooser.actionAdapter.hasHeader ? 1 : 0);
            gestureValue = ((AppInfo) chooser.actionAdapter.items.get(index)).actionId;
            // An action id of -1 returns early, leaving the chooser open with nothing saved.
            if (gestureValue == -1) {
                return;
            }
            updateRequired = true;
        }

        switch (chooser.gestureType) {
            case 0:
                // Update app preference.
                PreferenceManager.getDefaultSharedPreferences(
                        chooser.activityContext).edit().putString(
                                chooser.preferenceKey, gestureValue + "").commit();
                break;
            case 3:
            case 4:
                chooser.assignGesture(AppChooserActivity.targetItem, gestureValue, null, null,
                        null, chooser.gestureType);
                break;
        }

        chooser.applySelection(updateRequired);
    }
}
