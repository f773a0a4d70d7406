/*
 * Finishes the update dialog when the close button is tapped, with no other effect.
 */
package alpha.td.launchern.launcher.update;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final CheckUpdateActivity activity;

	CloseClickListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
