/*
 * Reloads the CPU monitor's process list by calling loadProcesses each time it runs.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

final class RefreshRunnable implements Runnable {
	final CPUMonitorActivity activity;
	
	RefreshRunnable(CPUMonitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {	
		activity.loadProcesses();
	}
	
}
