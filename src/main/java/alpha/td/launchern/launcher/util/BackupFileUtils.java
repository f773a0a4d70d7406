package alpha.td.launchern.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backups of the launcher's settings and databases. A backup is one zip file in
 * StoragePaths.getBackupDir() holding the files of the app's "databases" and "shared_prefs"
 * folders.
 */
public final class BackupFileUtils {
	private static final String[] BACKUP_FOLDERS = { "databases", "shared_prefs" };

	private BackupFileUtils() {
	}

	/**
	 * Writes the current settings and databases into the backup file with the given name,
	 * replacing a file of that name.
	 */
	public static void copyBackup(Context context, String name) throws IOException {
		File backupDir = new File(StoragePaths.getBackupDir());
		if (!backupDir.isDirectory() && !backupDir.mkdirs()) {
			throw new IOException("Cannot create " + backupDir);
		}
		File dataDir = new File(context.getApplicationInfo().dataDir);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(backupDir, name)));
		try {
			for (String folder : BACKUP_FOLDERS) {
				File[] files = new File(dataDir, folder).listFiles();
				if (files == null) {
					continue;
				}
				for (File file : files) {
					if (file.isFile()) {
						zip.putNextEntry(new ZipEntry(folder + "/" + file.getName()));
						InputStream in = new FileInputStream(file);
						try {
							copy(in, zip);
						} finally {
							in.close();
						}
						zip.closeEntry();
					}
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Puts the files of the named backup back in place. Files the backup does not hold are kept.
	 * The running process still holds the old settings: the caller restarts it.
	 */
	public static void restoreBackup(Context context, String name) throws IOException {
		File dataDir = new File(context.getApplicationInfo().dataDir);
		ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(StoragePaths.getBackupDir(), name)));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File target = getRestoreTarget(dataDir, entry.getName());
				if (target == null) {
					continue;
				}
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					copy(zip, out);
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	public static void deleteFile(String path) {
		StoragePaths.deleteFile(path);
	}

	/**
	 * The place of a backup entry "folder/file", or null for an entry that is not one of the
	 * backed-up folders' files.
	 */
	private static File getRestoreTarget(File dataDir, String entryName) {
		int slash = entryName.indexOf('/');
		if (slash <= 0) {
			return null;
		}
		String folder = entryName.substring(0, slash);
		String file = entryName.substring(slash + 1);
		if (file.length() == 0 || file.indexOf('/') >= 0 || file.equals("..")) {
			return null;
		}
		for (String backupFolder : BACKUP_FOLDERS) {
			if (backupFolder.equals(folder)) {
				return new File(new File(dataDir, folder), file);
			}
		}
		return null;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
