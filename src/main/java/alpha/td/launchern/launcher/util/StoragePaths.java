/*
 * Builds storage paths for the launcher's private data and its folders on external storage, and
 * offers small file checks. dataDir is fixed when the class loads, while the other path getters
 * read Environment on each call.
 */
package alpha.td.launchern.launcher.util;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    public static final String dataDir = Environment.getDataDirectory() + "/data/alpha.td.launchern";

    public static String getLauncherDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/IMLauncher";
    }

    public static String getKKPlayDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/KKPlay";
    }

    public static String getBackupDir() {
        return getLauncherDir() + "/backups";
    }

    public static String getStoreDir() {
        return getLauncherDir() + "/store";
    }

    public static boolean fileExists(String path) {
        if (path == null) return false;
        
        File f = new File(path);
        return f.exists();
    }
    
    /**
     * True only for a path that exists on a partition reporting at least 100 bytes of total space;
     * getTotalSpace measures the partition, not the file. A null path or any exception gives
     * false.
     */
    public static boolean isUsableFile(String path) {
        try {
            if (path == null) return false;
            
            File f = new File(path);
            if (f.exists() && (f.getTotalSpace() >= 100)) return true;
            
            return false;
        } catch (Exception e) {
            
        }
        return false;
    }
    
    /**
     * The result of delete is ignored, and so is any exception, such as the one a null path
     * raises.
     */
    public static void deleteFile(String path) {
        try {
            File f = new File(path);
            f.delete();
        } catch (Exception ex) {
            
        }
    }
}
