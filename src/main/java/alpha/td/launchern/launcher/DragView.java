/*
 * Floating image of a dragged item, drawn from a copied bitmap and sized to match it. showAt adds
 * the view to the drag layer with its touch point under the finger, then posts a short animator
 * that shifts it by a fixed offset and grows it. updatePosition then moves it with the finger and
 * keeps that offset. onDraw can cross-fade a second bitmap in, driven by overlayFraction, and a
 * colour filter can tint it.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Custom view which is associated with a specific drag event.
 */
public final class DragView extends View {

    /**
     * Shared by all instances; when it is not 1, the pickup animation fades each view from 1
     * toward this alpha.
     */
    static float globalAlpha = 1f;

    private Bitmap bitmap;
    private Bitmap highlightBitmap;
    private Paint paint;

    private Point dragOffset = null;
    private Rect dragRect = null;
    private DragLayer dragLayer = null;
    private boolean drawn = false;

    /**
     * Pickup animator built in the constructor and started by the runnable that showAt posts.
     */
    ValueAnimator animator;
    /**
     * Cross-fade progress from 0 to 1, written by animateOverlay's updates and read by onDraw.
     */
    float overlayFraction = 0f;
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Offsets built up by the pickup animation, added by updatePosition and zeroed by
     * resetOffsets.
     */
    float offsetX = 0f;
    float offsetY = 0f;
    private float baseScale = 1f;

    public DragView(Launcher launcher, Bitmap b, int registrationX, int registrationY,
                    int width, int height, float initialScale) {
        super(launcher);
        dragLayer = launcher.getDragLayer();
        baseScale = initialScale;

        final Resources res = getResources();
        final float offsetX = res.getDimensionPixelSize(2131427495);
        final float offsetY = res.getDimensionPixelSize(2131427496);
        final float scaleDps = res.getDimensionPixelSize(2131427497);
        // Grow factor that adds scaleDps pixels to the width; for example, width 100 plus 10 px
        // gives 1.1. The same factor applies to the height.
        float scale = (width + scaleDps) / width;

        setScaleX(initialScale);
        setScaleY(initialScale);

        // Animates over 150 ms from the initial scale up to that factor, and from no offset to the
        // offset dimensions.
        animator = AnimatorFactory.ofFloat(new float[]{0f, 1f});
        animator.setDuration(150);
        animator.addUpdateListener(new DragViewPositionUpdater(this, offsetX, offsetY, initialScale,
                scale));

        // Copies the top-left width-by-height region of b, so width and height must fit inside b.
        bitmap = Bitmap.createBitmap(b, 0, 0, width, height);
        dragRect = new Rect(0, 0, width, height);

        touchOffsetX = registrationX;
        touchOffsetY = registrationY;


        // Measures at once so the bitmap-based measured size is known before any layout;
        // DragTransitionUpdater reads that size.
        final int ms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(ms, ms);
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /* Drag stuff */

    public final int getDragRectTop() {
        return dragRect.top;
    }

    /**
     * Sets the position between the touch offset on the View.
     */
    public final void setDragOffset(Point p) {
        dragOffset = p;
    }

    public final Point getDragOffset() {
        return dragOffset;
    }

    /**
     * Sets the position of the dragRect within the View.
     */
    public final void setDragRect(Rect r) {
        dragRect = r;
    }

    public final Rect getDragRect() {
        return dragRect;
    }

    /** Where the drop outline is shifted against the target cell (the drag offset), or null. */
    public final Point getDragVisualizeOffset() {
        return dragOffset;
    }

    /** The part of the image that the drop outline shows. */
    public final Rect getDragRegion() {
        return dragRect;
    }

    public final float getBaseScale() {
        return baseScale;
    }

    /**
     * Saves the current X scale so later animations start from the scale the view has now.
     */
    public final void captureBaseScale() {
        baseScale = getScaleX();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        drawn = true;
        // Cross-fades only once a fraction has started and an overlay exists; at 0.25, the base
        // draws at alpha 191 and the overlay at 63.
        final boolean crossFade = overlayFraction > 0 && highlightBitmap != null;
        if (crossFade) {
            final int overlayAlpha = (int) (255 * (1 - overlayFraction));
            paint.setAlpha(overlayAlpha);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        if (crossFade) {
            int overlayAlpha = (int) (255 * overlayFraction);
            paint.setAlpha(overlayAlpha);
            canvas.save();
            // Stretches the overlay to the base bitmap's size, whatever size it has.
            float overlayScale = bitmap.getWidth() * 1f / highlightBitmap.getWidth();
            canvas.scale(overlayScale, bitmap.getHeight() * 1f / highlightBitmap.getHeight());
            canvas.drawBitmap(highlightBitmap, 0.0f, 0.0f, paint);
            canvas.restore();
        }
    }

    /**
     * Sets the DragView's secondary Bitmap, that will cross-fade with the primary
     * view image.
     */
    public final void setOverlayBitmap(Bitmap overlay) {
        highlightBitmap = overlay;
    }

    public final void animateOverlay(int duration) {
        ValueAnimator animator = AnimatorFactory.ofFloat(new float[]{0f, 1f});
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.addUpdateListener(new FractionUpdater(this));
        animator.start();
    }

    /**
     * Sets the DragView's overlay color filter only.
     */
    public final void setOverlayColor(int color) {
        if (paint == null) {
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
        if (color != 0) {
            // SRC_ATOP tints only the image's own pixels, so its shape is kept; a colour of 0
            // removes the tint instead.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setColorFilter(null);
        }
        invalidate();
    }

    public final boolean isDrawn() {
        return drawn;
    }

    @Override
    public final void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Copies the alpha onto the paint that onDraw uses for the bitmap; for example, 0.5 gives
        // 127.
        paint.setAlpha((int) (alpha * 255));
        invalidate();
    }

    public final void showAt(int x, int y) {
        dragLayer.addView(this);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = bitmap.getWidth();
        lp.height = bitmap.getHeight();
        lp.customPosition = true;
        setLayoutParams(lp);
        setTranslationX(x - touchOffsetX);
        setTranslationY(y - touchOffsetY);
        // Starts the pickup animation on a later pass of the message queue, after the view has
        // been added.
        post(new StartAnimationRunnable(this));
    }

    public final void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public final void resetOffsets() {
        offsetY = 0f;
        offsetX = 0f;
        requestLayout();
    }

    final void updatePosition(int x, int y) {
        // The offsets are cut to whole pixels before they are applied.
        setTranslationX(x - touchOffsetX + (int) offsetX);
        setTranslationY(y - touchOffsetY + (int) offsetY);
    }

    final void removeFromLayer() {
        // Does nothing when the view was never added or has already been removed.
        if (getParent() != null) {
            dragLayer.removeView(this);
        }
    }
}
