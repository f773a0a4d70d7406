package alpha.td.launchern.launcher;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wallpapers the user has set from the picker: JPEG files named wallpaper_<time>.jpg in the
 * app's files directory, newest first. Indexes are positions in that order.
 */
public final class SavedWallpapers {
    private static final String PREFIX = "wallpaper_";

    private final File dir;
    private final List<String> fileNames = new ArrayList<String>();

    SavedWallpapers(File dir) {
        this.dir = dir;
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(PREFIX)) {
                    fileNames.add(name);
                }
            }
        }
        Collections.sort(fileNames, Collections.<String>reverseOrder());
    }

    int size() {
        return fileNames.size();
    }

    /** The file's name in the files directory. */
    public String getFileName(int index) {
        return fileNames.get(index);
    }

    public void delete(int index) {
        new File(dir, fileNames.remove(index)).delete();
    }

    /** Writes the picture as a new saved wallpaper in dir and returns its file name. */
    static String save(File dir, Bitmap bitmap) throws IOException {
        String name = PREFIX + System.currentTimeMillis() + ".jpg";
        OutputStream out = new FileOutputStream(new File(dir, name));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return name;
    }
}
