/*
 * Result of a pattern check: onVerified on a match, onFailed otherwise.
 */
package alpha.td.launchern.kidzone;

public interface VerifyCallback {

	public abstract void onVerified();

	public abstract void onFailed();

}
