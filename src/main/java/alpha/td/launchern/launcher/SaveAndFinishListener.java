/*
 * Click handler that saves the activity's selection and then closes it; saveSelection runs first,
 * so the selection is stored before finish.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class SaveAndFinishListener implements View.OnClickListener {
	final AppsDrawerGroupSelectAppsActivity activity;
	SaveAndFinishListener(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	@Override
        public final void onClick(View v) {
            activity.saveSelection();
            activity.finish();
        }

    }
