package alpha.td.launchern.launcher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The launcher's device admin, asked for by the "home button / double tap turns the screen off"
 * settings so that the screen can be locked with DevicePolicyManager.lockNow(). Its only policy is
 * force-lock (res/xml/device_admin.xml).
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
