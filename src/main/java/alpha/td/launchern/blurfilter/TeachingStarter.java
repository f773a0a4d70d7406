/*
 * Posted by TeachingView.startTeaching. Unless a run is already animating, it shows the start
 * message and schedules the session timeline: HideRunnable at 2.6 s, ResetRunnable at 9.6 s and
 * ShowStepRunnable at 17.2 s. Each runnable is stored on the view so dismiss can remove it.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;

final class TeachingStarter implements Runnable {

	final TeachingView teachingView;

	TeachingStarter(TeachingView teachingView) {
		this.teachingView = teachingView;
	}

	public final void run() {
		// showText sets animating, so a second start while the session runs is ignored until
		// ShowStepRunnable or dismiss clears the flag.
		if (!teachingView.animating) {
			if (Launcher.teachingMode) {
				teachingView.showText(R.string.start_message_line);
				teachingView.hideRunnable = new HideRunnable(teachingView);
				teachingView.postDelayed(teachingView.hideRunnable, 2600L);
			}
			if (Launcher.teachingMode) {
				teachingView.loopRunnable = new StepRunnable(teachingView);
				teachingView.resetRunnable = new ResetRunnable(teachingView);
				teachingView.postDelayed(teachingView.resetRunnable, 9600L);
			}
			if (Launcher.teachingMode) {
				teachingView.replayRunnable = new ShowStepRunnable(teachingView);
				teachingView.postDelayed(teachingView.replayRunnable, 17200L);
			}
		}
	}
}
