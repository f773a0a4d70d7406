/*
 * Click handler whose action depends on the activity's selectType: 201 calls saveSelection, 202
 * calls returnResult, and any other value does nothing.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class SelectModeClickListener implements View.OnClickListener {
	final AppsSelectActivity activity;
	SelectModeClickListener(AppsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
        public final void onClick(View v) {
            switch (activity.selectType) {
                default:
                    return;
                case 201:
                    activity.saveSelection();
                    break;
                case 202:
                    activity.returnResult();
                    break;
            }
        }

    }
