/*
 * Stand-in for CropImageView of the image-cropping library that this tree carries repackaged
 * (package cropper), written from its caller launcher/theme/store/WallpaperCropperActivity and
 * its listeners: setBitmap / setImage show a picture, lockAspectRatio + setAspectRatio fix the
 * crop window's shape, refreshCropWindow centres the largest such window on the picture,
 * setOutputSize gives the size of the result and getCroppedBitmap (called off the UI thread)
 * returns the picture inside the window. The library on the registry inflates a layout of its
 * own resources, so this view is written here instead.
 *
 * The picture is drawn centred and fitted to the view; outside the crop window it is dimmed. A
 * drag inside the window moves it, a drag from a corner resizes it (keeping the ratio when it is
 * locked); it never leaves the picture.
 */
package alpha.td.launchern.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private Bitmap bitmap;
    /** Where the picture is drawn, in view pixels. */
    private final RectF imageRect = new RectF();
    /** The crop window, in view pixels, always inside imageRect. */
    private final RectF cropRect = new RectF();
    private boolean ratioLocked;
    private int ratioX = 1;
    private int ratioY = 1;
    private int outputWidth;
    private int outputHeight;

    private int touchMode = NONE;
    /** The corner that stays put while resizing. */
    private float anchorX;
    private float anchorY;
    private float lastX;
    private float lastY;

    private final float handleRadius;
    private final float minSize;
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        minSize = 48 * density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /** Shows bitmap (null shows nothing) and puts the crop window over it. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        refreshCropWindow();
    }

    /** Shows bitmap again from scratch, dropping the current crop. */
    public void setImage(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void lockAspectRatio() {
        ratioLocked = true;
        refreshCropWindow();
    }

    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0)
            return;
        ratioX = x;
        ratioY = y;
        refreshCropWindow();
    }

    /** The result gets this size; with the ratio locked, the window takes its shape. */
    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        if (ratioLocked)
            setAspectRatio(width, height);
    }

    /** Centres the largest window of the locked ratio (or the whole picture) on the picture. */
    public void refreshCropWindow() {
        if (imageRect.isEmpty()) {
            cropRect.setEmpty();
        } else if (!ratioLocked) {
            cropRect.set(imageRect);
        } else {
            float width = imageRect.width();
            float height = width * ratioY / ratioX;
            if (height > imageRect.height()) {
                height = imageRect.height();
                width = height * ratioX / ratioY;
            }
            cropRect.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                    imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        }
        invalidate();
    }

    /** The picture inside the window, at the output size when one is set; null without a picture. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = bitmap;
        if (source == null || imageRect.isEmpty() || cropRect.isEmpty())
            return null;
        float scale = source.getWidth() / imageRect.width();
        int x = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, source.getWidth() - 1);
        int y = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, source.getHeight() - 1);
        int width = clamp(Math.round(cropRect.width() * scale), 1, source.getWidth() - x);
        int height = clamp(Math.round(cropRect.height() * scale), 1, source.getHeight() - y);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
        if (outputWidth > 0 && outputHeight > 0)
            return Bitmap.createScaledBitmap(cropped, outputWidth, outputHeight, true);
        return cropped;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        refreshCropWindow();
    }

    /** Fits the picture into the view, centred. */
    private void layoutImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            imageRect.setEmpty();
            return;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float drawnWidth = bitmap.getWidth() * scale;
        float drawnHeight = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - drawnWidth) / 2;
        float top = getPaddingTop() + (height - drawnHeight) / 2;
        imageRect.set(left, top, left + drawnWidth, top + drawnHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty())
            return;
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        if (cropRect.isEmpty())
            return;
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, borderPaint);
        float dot = handleRadius / 4;
        canvas.drawCircle(cropRect.left, cropRect.top, dot, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, dot, handlePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, dot, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, dot, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRect.isEmpty())
            return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchMode = NONE;
            float[][] corners = { { cropRect.left, cropRect.top, cropRect.right, cropRect.bottom },
                    { cropRect.right, cropRect.top, cropRect.left, cropRect.bottom },
                    { cropRect.left, cropRect.bottom, cropRect.right, cropRect.top },
                    { cropRect.right, cropRect.bottom, cropRect.left, cropRect.top } };
            for (float[] corner : corners) {
                if (Math.hypot(x - corner[0], y - corner[1]) <= handleRadius) {
                    touchMode = RESIZE;
                    anchorX = corner[2];
                    anchorY = corner[3];
                    break;
                }
            }
            if (touchMode == NONE && cropRect.contains(x, y))
                touchMode = MOVE;
            lastX = x;
            lastY = y;
            if (touchMode != NONE && getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            return touchMode != NONE;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == MOVE)
                moveBy(x - lastX, y - lastY);
            else if (touchMode == RESIZE)
                resizeTo(x, y);
            lastX = x;
            lastY = y;
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchMode = NONE;
            return true;
        default:
            return touchMode != NONE;
        }
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Spans the window from the anchor corner to (x, y), within the picture. */
    private void resizeTo(float x, float y) {
        float signX = x >= anchorX ? 1 : -1;
        float signY = y >= anchorY ? 1 : -1;
        float maxWidth = signX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left;
        float maxHeight = signY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top;
        float width = Math.min(Math.abs(x - anchorX), maxWidth);
        float height = Math.min(Math.abs(y - anchorY), maxHeight);
        if (ratioLocked) {
            // The larger of the two spans wins, then both are cut back to fit.
            if (width * ratioY > height * ratioX)
                height = width * ratioY / ratioX;
            else
                width = height * ratioX / ratioY;
            if (width > maxWidth) {
                width = maxWidth;
                height = width * ratioY / ratioX;
            }
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratioX / ratioY;
            }
        }
        if (width < minSize || height < minSize)
            return;
        float otherX = anchorX + signX * width;
        float otherY = anchorY + signY * height;
        cropRect.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY), Math.max(anchorX, otherX),
                Math.max(anchorY, otherY));
    }
}
