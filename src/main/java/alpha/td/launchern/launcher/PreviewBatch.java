/*
 * Holds one preview load request: its id, keys, target size, the loaded and failed listeners, the
 * cache, and the bitmaps gathered so far. flush can store each bitmap under the key at the same
 * index. A missing key or a failing store throws inside the try and is skipped. Either way the
 * bitmap list is then emptied.
 */
package alpha.td.launchern.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class PreviewBatch {
    int requestId;
    ArrayList keys;
    ArrayList bitmaps;
    int width;
    int height;
    PreviewLoadListener loadedListener;
    PreviewLoadListener failedListener;
    PreviewCache cache;

    PreviewBatch(int id, ArrayList keys, int width, int height, PreviewLoadListener loadedListener, PreviewLoadListener failedListener, PreviewCache cache) {
        requestId = id;
        this.keys = keys;
        bitmaps = new ArrayList();
        this.width = width;
        this.height = height;
        this.loadedListener = loadedListener;
        this.failedListener = failedListener;
        this.cache = cache;
    }

    final void flush(boolean saveToCache) {
        if(bitmaps != null) {
            if(saveToCache) {
                for(int i = 0; i < bitmaps.size(); i++) {
                    try {
                        cache.storeBitmap(keys.get(i), (Bitmap)bitmaps.get(i));
                    } catch (Exception ignored) {
                    }
                }
            }
            bitmaps.clear();
        }
    }

}
