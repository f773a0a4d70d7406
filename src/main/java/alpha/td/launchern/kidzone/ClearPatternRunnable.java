/*
 * When run, clears the lock view's drawn pattern; the single instance is stored on the view so it
 * can also be cancelled.
 */
package alpha.td.launchern.kidzone;

final class ClearPatternRunnable implements Runnable {
	final KidZoneLockView view;

	ClearPatternRunnable(KidZoneLockView callInterceptor) {
		view = callInterceptor;
	}

	public final void run() {
		view.patternView.clearPattern();
	}
}
