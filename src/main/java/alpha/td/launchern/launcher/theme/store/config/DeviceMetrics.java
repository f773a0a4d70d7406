/*
 * Caches the current display metrics and the device's total memory in static fields, so other code
 * can read them without a Context. load fills every field in one pass and must run before any
 * field is read, since until then they hold zero or null.
 */
package alpha.td.launchern.launcher.theme.store.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public final class DeviceMetrics {
	public static float density;
	public static int densityDpi;
	public static int heightPixels;
	public static int widthPixels;
	public static float scaledDensity;
	public static float xdpi;
	public static float ydpi;
	public static Long totalMemory;

	public static void load(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
		heightPixels = dm.heightPixels;
		widthPixels = dm.widthPixels;
		scaledDensity = dm.scaledDensity;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		totalMemory = readTotalMemory();
	}
	
	@SuppressLint("UseValueOf")
	private static Long readTotalMemory() {
		BufferedReader reader = null;
		String memInfo = null;
		try {
			// Only the first line of /proc/meminfo is read, which on Linux is the MemTotal line.
			reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
			String line = reader.readLine();
			if (line != null) {
				memInfo = line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// the number sits between the ':' and the 'k' of the unit
		int start = 1 + memInfo.indexOf(":");
		int end = memInfo.indexOf("k");
		// For a line such as "MemTotal:   2048000 kB" the substring is "   2048000 " and trim
		// leaves 2048000, a count in kilobytes.
		String value = memInfo.substring(start, end).trim();
		return new Long(value);
	}
}
