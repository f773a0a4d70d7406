package alpha.td.launchern.cleanupwidget;

import java.util.Locale;

/**
 * Short memory sizes for the cleanup views.
 */
public final class SizeFormatter {
	private static final long KB = 1024L;
	private static final long MB = KB * 1024L;
	private static final long GB = MB * 1024L;

	/**
	 * Gigabytes keep one decimal, smaller units are whole numbers: 1288490188 gives "1.2 GB",
	 * 536870912 gives "512 MB".
	 */
	public static String format(long bytes) {
		long size = Math.abs(bytes);
		if (size >= GB) {
			return String.format(Locale.getDefault(), "%.1f GB", bytes / (float) GB);
		}
		if (size >= MB) {
			return (bytes / MB) + " MB";
		}
		if (size >= KB) {
			return (bytes / KB) + " KB";
		}
		return bytes + " B";
	}
}
