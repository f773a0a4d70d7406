/*
 * When run, starts KidzoneSettingActivity from the activity held by the owning StartCallback.
 */
package alpha.td.launchern.kidzone;

final class ShowSettingTask implements Runnable {
	final StartCallback owner;

	ShowSettingTask(StartCallback callback) {
		owner = callback;
	}

	public final void run() {
		KidzoneSettingActivity.start(owner.activity);
	}
}
