/*
 * Runnable that expands the status bar by calling the hidden StatusBarManager expand method
 * through reflection, so the expansion can be posted to a handler with a delay.
 */
package alpha.td.launchern.launcher.util;

import alpha.td.launchern.launcher.Launcher;

import java.lang.reflect.Method;

final class StatusBarExpander implements Runnable
{
	private final Launcher launcher;
    
    StatusBarExpander(Launcher launcher)
    {
    	this.launcher = launcher;
    }
    
    @Override
    public final void run()
    {
        final Object statusBarService = this.launcher.getSystemService("statusbar");
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            if (statusBarService != null) {
                // Stores 1008 in the launcher's flag before the call, as the fallback in
                // expandNotificationPanel does. Failures are only logged.
                this.launcher.statusBarFlag = 1008;
                Method expandMethod = statusbarManager.getDeclaredMethod("expand");
                expandMethod.invoke(statusBarService);
            }                                                        
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
