/*
 * Animates the battery view from animLevel up to the charge level 100 - usedLevel, one step per
 * run, reposting itself on the view until the target is passed.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

final class LevelAnimator implements Runnable {
	final BatterySaverActivity activity;
	
	LevelAnimator(BatterySaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.usedLevel == 100) {
			this.activity.batteryView.setLevel(100 - this.activity.usedLevel);
		} else {
			// Spreads about 500 ms over the whole climb: a 50 percent target gives 500 / 50 = 10
			// ms per step.
			long l = 500 / (100 - this.activity.usedLevel);
			try {
				Thread.sleep(l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (this.activity.animLevel == -1
				|| this.activity.holdAnimation == false) {
				this.activity.onAnimationStep();
				this.activity.animLevel++;
			}
			
			if( activity.animLevel <= (100 - activity.usedLevel) ) {
				this.activity.batteryView.setLevel(this.activity.animLevel);
				this.activity.batteryView.post(this);
			}
		}
	}

}
