/*
 * Callback that ShakeListener invokes when an accelerometer sample counts as a shake.
 */
package alpha.td.launchern.loscreenshot.capture;

public interface OnShakeListener {
	public void onShake();
}
