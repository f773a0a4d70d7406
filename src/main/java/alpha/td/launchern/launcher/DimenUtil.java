package alpha.td.launchern.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Dimension helpers, and the holder of the grid and icon metrics (AppHolder keeps one).
 */
public class DimenUtil {

	private final DeviceProfile deviceProfile;

	DimenUtil(Context context) {
		deviceProfile = new DeviceProfile(context);
	}

	public DeviceProfile getDeviceProfile() {
		return deviceProfile;
	}

	public DeviceProfile getProfile() {
		return deviceProfile;
	}

	/**
	 * Converts dp to whole pixels, rounded: 6 dp at density 2.0 gives 12.
	 */
	public static int toPixels(float dp, DisplayMetrics metrics) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
	}

	public static int dpToPx(float dp, DisplayMetrics metrics) {
		return toPixels(dp, metrics);
	}
}
