/*
 * Draws a single bitmap at the top of the view, scaled down to the view width when it is wider, or
 * centered horizontally at its own size otherwise. getDestBounds reports where the bitmap lands,
 * rounded to whole pixels.
 */
package alpha.td.launchern.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WidgetImageView extends View {

    private Bitmap bitmap;
    /**
     * Bitmap filtering smooths the image when computeDestRect scales it down.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF destRect = new RectF();

    public WidgetImageView(Context context) {
        super(context);
    }

    public WidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (bitmap != null) {
            computeDestRect();
            canvas.drawBitmap(bitmap, null, destRect, paint);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // With no overlapping rendering declared, alpha changes such as WidgetCell's fade-in are
        // applied directly, without an offscreen layer.
        return false;
    }

    // Scales the bitmap down to the view width, or centers it horizontally if it fits
    private void computeDestRect() {
        // Example in a 200-pixel-wide view: a 400x300 bitmap gets scale 0.5 and the rect (0, 0,
        // 200, 150); a 120-pixel-wide bitmap sits at x 40 to 160 at its own height.
        if (bitmap.getWidth() > getWidth()) {
            final float scale = (float) getWidth() / bitmap.getWidth();
            destRect.set(0, 0, getWidth(), scale * bitmap.getHeight());
        } else {
            destRect.set((getWidth() - bitmap.getWidth()) * 0.5f, 0,
                    (getWidth() + bitmap.getWidth()) * 0.5f, bitmap.getHeight());
        }
    }

    public final Rect getDestBounds() {
        // Recomputes the rect because this can be called outside onDraw; a bitmap must be set
        // before calling it.
        computeDestRect();
        Rect bound = new Rect();
        destRect.round(bound);
        return bound;
    }

}
