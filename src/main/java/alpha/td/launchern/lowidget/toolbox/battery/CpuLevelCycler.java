/*
 * Runs the CPU monitor's loading animation by moving levelValue between 0 and 10000 in steps of
 * 100 and applying it to levelDrawable. It reposts itself on countdownText until SortHandler
 * removes it.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

final class CpuLevelCycler implements Runnable {
    final CPUMonitorActivity activity;
    
    CpuLevelCycler(CPUMonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Direction flips at the ends: at 10000 the next value is 9900, and at 0 it is 100.
        if (this.activity.levelValue <= 0) {
            this.activity.levelRising = true;
        }
        
        if (this.activity.levelValue >= 10000) {
            this.activity.levelRising = false;
        }
        
        if (this.activity.levelRising) {
            this.activity.levelValue += 100;
            this.activity.levelDrawable.setLevel(this.activity.levelValue);
            this.activity.countdownText.post(this.activity.levelRunnable);
        } else {
            this.activity.levelValue -= 100;
            this.activity.levelDrawable.setLevel(this.activity.levelValue);
            this.activity.countdownText.post(this.activity.levelRunnable);
        }
    }
}
