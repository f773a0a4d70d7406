package alpha.td.launchern.launcher;

import android.graphics.drawable.Drawable;

/**
 * One item of a folder preview: where it is drawn (before the preview's offsets), its scale, the
 * darkening alpha laid over it (0 none, 255 black) and the drawable.
 */
final class PreviewItem {
    float x;
    float y;
    float scale;
    int alpha;
    Drawable drawable;

    PreviewItem(float x, float y, float scale, int alpha) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }
}
