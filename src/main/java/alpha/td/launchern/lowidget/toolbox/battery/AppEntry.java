/*
 * Holds one process row for the CPU monitor: the app's label, package, process name and icon,
 * loaded through the activity's PackageManager, plus its CPU load parsed from text and formatted
 * for display.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class AppEntry {
	final CPUMonitorActivity activity;
	// Application name
	String label;
	// Package name
	String packageName;
	String processName;
    Drawable icon;
    // CPU Load
    float cpuPercent;
    String percentText;
    
    public AppEntry( CPUMonitorActivity activity, ApplicationInfo mApp, String cpuText ) {
    	this.activity = activity;
        label = String.valueOf(mApp.loadLabel(this.activity.packageManager));
        packageName = mApp.packageName;
        processName = mApp.processName;
        icon = mApp.loadIcon(this.activity.packageManager);
        
        // Drops the last character of cpuText, trims, then parses, so " 12.5%" gives 12.5 and the
        // text "12.5%". An empty cpuText makes subSequence throw.
        String appCpu = (String) cpuText.subSequence(0, cpuText.length() - 1);
        appCpu = appCpu.trim();

        // If parsing fails, cpuPercent keeps its default 0 and is shown as 0.0%.
        try {
        	cpuPercent = Float.parseFloat(appCpu);
        } catch( Exception ex ) {
        	
        }
        
        String appCpuString = String.format("%.1f", cpuPercent);
        
        percentText = new StringBuilder(String.valueOf(appCpuString))
			.append("%").toString();
    }
}
