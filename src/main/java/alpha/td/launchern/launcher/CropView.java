package alpha.td.launchern.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.photos.BitmapRegionTileSource;

/**
 * Shows a picture filling the whole view. With touch enabled, one finger pans it and two fingers
 * zoom it (up to four times the filling size); the picture always covers the view, so the part
 * inside the view is the crop that getCroppedBitmap returns.
 */
public class CropView extends View {
    private static final float MAX_ZOOM = 4f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    /** View pixels per picture pixel. */
    private float scale;
    /** Where the picture's top left corner is, in view pixels (0 or less). */
    private float offsetX;
    private float offsetY;
    private boolean touchEnabled = true;
    private float lastX;
    private float lastY;
    /** Distance between the two fingers at the last event; 0 with one finger. */
    private float lastSpan;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture of a file source; onReady, when given, runs once it is shown. */
    public void setTileSource(BitmapRegionTileSource source, Runnable onReady) {
        setImage(source.getBitmap());
        if (onReady != null) {
            onReady.run();
        }
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        resetView();
    }

    /** The whole picture at the smallest size that fills the view, centred. */
    public void resetView() {
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            // onSizeChanged resets once the view has a size.
            invalidate();
            return;
        }
        scale = minScale();
        offsetX = (getWidth() - image.getWidth() * scale) / 2f;
        offsetY = (getHeight() - image.getHeight() * scale) / 2f;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The part of the picture inside the view, in picture pixels. */
    public Rect getCrop() {
        int left = Math.max(0, Math.round(-offsetX / scale));
        int top = Math.max(0, Math.round(-offsetY / scale));
        int right = Math.min(image.getWidth(), Math.round((getWidth() - offsetX) / scale));
        int bottom = Math.min(image.getHeight(), Math.round((getHeight() - offsetY) / scale));
        return new Rect(left, top, Math.max(right, left + 1), Math.max(bottom, top + 1));
    }

    /** A copy of the part of the picture inside the view; null when nothing is shown. */
    public Bitmap getCroppedBitmap() {
        if (image == null || scale == 0f) {
            return null;
        }
        Rect crop = getCrop();
        return Bitmap.createBitmap(image, crop.left, crop.top, crop.width(), crop.height());
    }

    private float minScale() {
        return Math.max(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || scale == 0f) {
            return;
        }
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0f, 0f, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || image == null || scale == 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastSpan = 0f;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = (event.getX(0) + event.getX(1)) / 2f;
                lastY = (event.getY(0) + event.getY(1)) / 2f;
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on panning from where it is.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                lastSpan = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                if (event.getPointerCount() >= 2) {
                    x = (event.getX(0) + event.getX(1)) / 2f;
                    y = (event.getY(0) + event.getY(1)) / 2f;
                    float span = span(event);
                    if (lastSpan > 0f) {
                        zoom(span / lastSpan, x, y);
                    }
                    lastSpan = span;
                }
                offsetX += x - lastX;
                offsetY += y - lastY;
                lastX = x;
                lastY = y;
                keepCovered();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Scales by factor (within the zoom limits) keeping the picture point under (x, y) in place. */
    private void zoom(float factor, float x, float y) {
        float min = minScale();
        float newScale = Math.max(min, Math.min(min * MAX_ZOOM, scale * factor));
        float applied = newScale / scale;
        offsetX = x - (x - offsetX) * applied;
        offsetY = y - (y - offsetY) * applied;
        scale = newScale;
    }

    private void keepCovered() {
        offsetX = Math.max(getWidth() - image.getWidth() * scale, Math.min(0f, offsetX));
        offsetY = Math.max(getHeight() - image.getHeight() * scale, Math.min(0f, offsetY));
    }
}
