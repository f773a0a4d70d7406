/*
 * Handles clicks on the help button. A click restarts the tutorial only while
 * Launcher.teachingMode is set; otherwise it does nothing.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.Launcher;

import android.view.View;

final class HelpClickListener implements android.view.View.OnClickListener {

	final TeachingView teachingView;

	HelpClickListener(TeachingView teachingview) {
		teachingView = teachingview;
        }

	public final void onClick(View view) {
		if (Launcher.teachingMode)
            teachingView.startTeaching();
    }
}
