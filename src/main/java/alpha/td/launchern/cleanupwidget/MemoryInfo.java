package alpha.td.launchern.cleanupwidget;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Memory figures in bytes and the memory clean. The clean has four names (clean, update, refresh,
 * trimMemory) and the sizes two each (getTotalMemory/getTotalSize,
 * getAvailableMemory/getAvailableSize): the second names delegate.
 */
public final class MemoryInfo {
	private static long totalMemory;

	/**
	 * MemTotal from /proc/meminfo, read once; 0 when the file cannot be read.
	 */
	public static synchronized long getTotalMemory() {
		if (totalMemory > 0) {
			return totalMemory;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
			String line;
			while ((line = reader.readLine()) != null) {
				// e.g. "MemTotal:        3809036 kB"
				if (line.startsWith("MemTotal:")) {
					String[] parts = line.split("\\s+");
					totalMemory = Long.parseLong(parts[1]) * 1024L;
					break;
				}
			}
		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return totalMemory;
	}

	public static long getTotalSize() {
		return getTotalMemory();
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem;
	}

	public static long getAvailableSize(Context context) {
		return getAvailableMemory(context);
	}

	public static long getUsedMemory(Context context) {
		return getTotalMemory() - getAvailableMemory(context);
	}

	/**
	 * Asks the system to kill the background processes of every running package below the visible
	 * level, except this app's own.
	 */
	public static void clean(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		String ownPackage = context.getPackageName();
		for (RunningAppProcessInfo process : processes) {
			if (process.importance <= RunningAppProcessInfo.IMPORTANCE_VISIBLE || process.pkgList == null) {
				continue;
			}
			for (String pkg : process.pkgList) {
				if (!ownPackage.equals(pkg)) {
					am.killBackgroundProcesses(pkg);
				}
			}
		}
	}

	public static void update(Context context) {
		clean(context);
	}

	public static void refresh(Context context) {
		clean(context);
	}

	public static void trimMemory(Context context) {
		clean(context);
	}
}
