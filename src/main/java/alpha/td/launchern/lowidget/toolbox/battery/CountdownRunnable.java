/*
 * Ticks the CPU monitor's countdown label once per second, showing the value before decrementing
 * it. Starting from 3, it shows 3, 2 and 1, then stops without showing 0.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

final class CountdownRunnable implements Runnable {
	final CPUMonitorActivity activity;
	
	CountdownRunnable(CPUMonitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if( activity.countdown > 0 ) {
			activity.countdownText.setText(new StringBuilder(String.valueOf(activity.countdown)).toString());
			activity.countdown--;
			activity.countdownText.postDelayed(activity.countdownRunnable, 1000);
		}
	}
}
