/*
 * Bounces the progress view's level up and down, one step per run. Each run pauses 500 / (100 -
 * progressOffset) ms and reposts itself while the level stays within 100 - progressOffset.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

final class ProgressRunnable implements Runnable {
	final BatterySaverActivity activity;
	
	ProgressRunnable(BatterySaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long sleepTime = 500 / (100 - this.activity.progressOffset);
		try {
			Thread.sleep(sleepTime);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (this.activity.progressLevel == 100 || this.activity.progressFalling ) {
			this.activity.progressFalling = true;
			this.activity.progressLevel--;
		}
		if (this.activity.progressLevel == -1 || !this.activity.progressFalling) {
			this.activity.progressFalling = false;
			this.activity.progressLevel++;
		}
		// With offset 0 the level runs from 0 to 100 and back forever. With offset 20 it stops at
		// 81, resetting to level 0 with the direction set to falling.
		if (this.activity.progressLevel <= (100 - activity.progressOffset)) {
			this.activity.progressView.setLevel(this.activity.progressLevel);
			this.activity.progressView.post(this);
		} else {
			this.activity.progressFalling = true;
			this.activity.progressLevel = 0;
		}
	}

}
