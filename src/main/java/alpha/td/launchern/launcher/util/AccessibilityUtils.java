package alpha.td.launchern.launcher.util;

import android.content.Context;

public final class AccessibilityUtils {
	private AccessibilityUtils() {
	}

	/**
	 * True if the accessibility service, given as "package/class", is switched on. The check
	 * itself is ViewUtils.isAccessibilityServiceEnabled.
	 */
	public static boolean isServiceEnabled(Context context, String service) {
		return ViewUtils.isAccessibilityServiceEnabled(context, service);
	}
}
