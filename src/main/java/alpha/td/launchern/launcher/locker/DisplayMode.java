package alpha.td.launchern.launcher.locker;

/**
 * How LockPatternView colours the drawn pattern.
 */
public enum DisplayMode {
	/** While drawing, or a pattern that was accepted. */
	Correct,
	/** A pattern that was refused. */
	Wrong
}
