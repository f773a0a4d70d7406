package alpha.td.launchern.launcher.debug;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File logger turned on from the settings screen. It stays on for the life of the process; lines
 * are appended to one file in the app's external files folder (internal files folder when there is
 * no external storage), which the settings screen attaches to a mail.
 */
public final class DebugLog {
	private static volatile boolean enabled;
	private static String logPath;

	public static synchronized void enable(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		logPath = new File(dir, "debug_log.txt").getPath();
		enabled = true;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Null until enable has run.
	 */
	public static synchronized String getLogPath() {
		return logPath;
	}

	/**
	 * Appends "time tag: msg" to the log file; does nothing while logging is off. A failed write
	 * loses only that line.
	 */
	public static synchronized void write(String tag, String msg) {
		if (!enabled || logPath == null) {
			return;
		}
		Writer writer = null;
		try {
			writer = new FileWriter(logPath, true);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.write(time + " " + tag + ": " + msg + "\n");
		} catch (IOException e) {
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
