package alpha.td.launchern.launcher.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and other Closeables, ignoring null and any error on close.
 */
public final class IoUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}

	public static void close(Closeable closeable) {
		closeQuietly(closeable);
	}
}
