package alpha.td.launchern.launcher.locker;

import java.util.List;

/**
 * Told by LockPatternView about the pattern the user draws.
 */
public interface OnPatternListener {

	/** A new pattern was begun: the finger went down on a dot. */
	void onPatternStart();

	/** The pattern being drawn was dropped before it was finished. */
	void onPatternCleared();

	/** The finger was lifted; pattern holds the dots in the order they were touched. */
	void onPatternDetected(List<LockPatternView.Cell> pattern);
}
