package alpha.td.launchern.loscreenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a screenshot fitted into the view and lets the user draw finger strokes over it. Strokes
 * are kept in bitmap coordinates as a history: undo hides the last shown stroke, redo shows it
 * again, and a new stroke drops the undone ones. {@link #getBitmap()} returns the screenshot with
 * the shown strokes drawn in.
 */
public class PaintSurfaceView extends View {

    /** Matches the width StrokeWidthLinearLayout marks as chosen at the start. */
    static final int DEFAULT_WIDTH_DP = 4;
    /** Matches the colour ColorPenLinearLayout marks as chosen at the start. */
    static final int DEFAULT_COLOR = Color.RED;

    private static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private final ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    /** The strokes [0, step) are shown; the ones after it can be redone. */
    private int step;
    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Bitmap to view coordinates, and back. */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];

    private int penColor = DEFAULT_COLOR;
    /** In view pixels. */
    private float strokeWidth;
    /** The stroke under the finger, or null. */
    private Stroke current;
    private PageCountChangeListener pageCountChangeListener;

    public PaintSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DEFAULT_WIDTH_DP * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        strokes.clear();
        step = 0;
        current = null;
        updateMatrix();
        invalidate();
    }

    /**
     * A new bitmap of the screenshot's size with the shown strokes drawn on it, or null when there
     * is no screenshot.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < step; i++) {
            Stroke stroke = strokes.get(i);
            canvas.drawPath(stroke.path, stroke.paint);
        }
        return result;
    }

    public void setPageCountChangeListener(PageCountChangeListener listener) {
        pageCountChangeListener = listener;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void undo() {
        if (step > 0) {
            step--;
            invalidate();
            notifyPageCount();
        }
    }

    public void redo() {
        if (step < strokes.size()) {
            step++;
            invalidate();
            notifyPageCount();
        }
    }

    private void notifyPageCount() {
        if (pageCountChangeListener != null) {
            pageCountChangeListener.onPageCountChanged(step, strokes.size());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the whole bitmap into the view, centred; without a bitmap the two spaces are one. */
    private void updateMatrix() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.invert(inverse);
    }

    /** Maps a touch point into bitmap coordinates, leaving it in {@link #point}. */
    private void mapPoint(float x, float y) {
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(penColor);
                // Same thickness on screen whatever the screenshot's scale.
                paint.setStrokeWidth(inverse.mapRadius(strokeWidth));
                current = new Stroke(new Path(), paint);
                mapPoint(event.getX(), event.getY());
                current.path.moveTo(point[0], point[1]);
                // A tap without a move leaves a dot.
                current.path.lineTo(point[0], point[1]);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mapPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                    current.path.lineTo(point[0], point[1]);
                }
                mapPoint(event.getX(), event.getY());
                current.path.lineTo(point[0], point[1]);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (current == null) {
                    return false;
                }
                mapPoint(event.getX(), event.getY());
                current.path.lineTo(point[0], point[1]);
                while (strokes.size() > step) {
                    strokes.remove(strokes.size() - 1);
                }
                strokes.add(current);
                step = strokes.size();
                current = null;
                invalidate();
                notifyPageCount();
                return true;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
        for (int i = 0; i < step; i++) {
            Stroke stroke = strokes.get(i);
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
        canvas.restore();
    }
}
