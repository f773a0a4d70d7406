/*
 * Sets the battery view to the level captured when this object was created, so later broadcasts
 * cannot change what it applies.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

final class LevelUpdater implements Runnable {
	final BatteryReceiver receiver;
	private final int level;

	LevelUpdater(BatteryReceiver receiver, int level) {
		this.receiver = receiver;
		this.level = level;
	}

	@Override
	public final void run() {
		this.receiver.activity.batteryView.setLevel(this.level);
	}

}
