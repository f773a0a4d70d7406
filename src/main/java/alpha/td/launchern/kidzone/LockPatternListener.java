/*
 * Listens to the lock view's pattern grid. Starting a stroke cancels any pending clear, and a
 * finished pattern is turned into a string and compared with the saved one.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.launcher.locker.ChooseLockPattern;
import alpha.td.launchern.launcher.locker.DisplayMode;
import alpha.td.launchern.launcher.locker.OnPatternListener;

import java.util.List;

final class LockPatternListener implements OnPatternListener {
	final KidZoneLockView view;

	private LockPatternListener(KidZoneLockView callInterceptor) {
		view = callInterceptor;
	}

	@Override
	public final void onPatternCleared() {
	}

	@Override
	public final void onPatternStart() {
		view.patternView.removeCallbacks(view.clearRunnable);
	}

	@Override
	public final void onPatternDetected(List list) {
		// A match resets the grid and reports onVerified. A mismatch shows the Wrong display mode
		// and reports onFailed. The view's callback must be set before the user draws.
		if (ChooseLockPattern.patternToString(list).equals(view.savedPattern)) {
			view.resetAndEnable();
			view.callback.onVerified();
		} else {
			view.patternView.setDisplayMode(DisplayMode.Wrong);
			view.callback.onFailed();
		}
	}

	LockPatternListener(KidZoneLockView listener, byte b) {
		this(listener);
	}
}
