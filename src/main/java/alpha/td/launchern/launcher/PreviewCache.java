package alpha.td.launchern.launcher;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Keeps the preview pictures of the widget tiles, by the tile's key (the widget's provider info).
 */
interface PreviewCache {
    /** The preview made before for the key, or null. */
    Bitmap getPreview(Object key);

    void storeBitmap(Object key, Bitmap bitmap);

    /** Previews are made to fit this size, less the padding the layout keeps around a tile. */
    void setPreviewSize(int width, int height, View layout);
}
