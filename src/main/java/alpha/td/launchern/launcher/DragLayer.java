package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The root of the home screen. It holds the dragged image above everything else, hands the
 * touches to the DragController while a drag runs and animates a dropped image to its place.
 */
public class DragLayer extends FrameLayout {

    DragController dragController;
    /** The image being animated after a drop (animateView), until it is cleared. */
    DragView dropView;
    /** A view that may scroll during the animation; the image follows its scroll. */
    View anchorView;
    int anchorViewInitialScrollX;

    /** Frames around widgets being resized; one at a time, with the page it is on. */
    private final ArrayList<DragFrame> resizeFrames = new ArrayList<DragFrame>();
    private CellLayout resizeLayout;
    /** The frame whose edge the finger holds, and where the finger went down. */
    private DragFrame currentResizeFrame;
    private int resizeDownX;
    private int resizeDownY;

    private ValueAnimator dropAnimator;
    private int circleRadius;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFFFFFFFF);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleResizeFrameDown(ev)) {
            return true;
        }
        if (dragController != null && dragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (currentResizeFrame != null) {
            handleResizeFrameTouch(ev);
            return true;
        }
        if (dragController != null && dragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A touch down on an edge of a resize frame starts resizing with it; anywhere else the frames
     * go away.
     */
    private boolean handleResizeFrameDown(MotionEvent ev) {
        if (resizeFrames.isEmpty()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        Rect hit = new Rect();
        for (DragFrame frame : resizeFrames) {
            frame.getHitRect(hit);
            if (hit.contains(x, y) && frame.hitTestEdges(x - frame.getLeft(), y - frame.getTop())) {
                currentResizeFrame = frame;
                resizeDownX = x;
                resizeDownY = y;
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        clearAllResizeFrames();
        return false;
    }

    /**
     * The frame follows the finger; when it is lifted, the widget keeps its new cells and the
     * items of its page are saved where they are now.
     */
    private void handleResizeFrameTouch(MotionEvent ev) {
        int dx = (int) ev.getX() - resizeDownX;
        int dy = (int) ev.getY() - resizeDownY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentResizeFrame.moveDrag(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentResizeFrame.moveDrag(dx, dy);
                currentResizeFrame.refreshLayout();
                currentResizeFrame.beginDrag();
                currentResizeFrame = null;
                saveItemsOf(resizeLayout);
                break;
            default:
                break;
        }
    }

    private void saveItemsOf(CellLayout layout) {
        ViewGroup items = layout.getChildContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                LauncherModel.moveItemInDatabase(getContext(), info, info.container, info.screen, info.cellX,
                        info.cellY);
            }
        }
    }

    /** Puts a resize frame around an app widget of cellLayout. */
    public void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        addFrame(widget, cellLayout);
    }

    /** Puts a resize frame around one of the launcher's own widgets. */
    public void addWidgetResizeFrame(BaseWidgetView widget, CellLayout cellLayout) {
        addFrame(widget, cellLayout);
    }

    private void addFrame(View widget, CellLayout cellLayout) {
        clearAllResizeFrames();
        WidgetResizeFrame frame = new WidgetResizeFrame(getContext(), widget, cellLayout, this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.customPosition = true;
        addView(frame, lp);
        resizeFrames.add(frame);
        resizeLayout = cellLayout;
        frame.updateFrame(false);
    }

    /** Takes every resize frame away. */
    public void clearAllResizeFrames() {
        for (DragFrame frame : resizeFrames) {
            removeView(frame);
        }
        resizeFrames.clear();
        currentResizeFrame = null;
        resizeLayout = null;
    }

    /**
     * Turns a point given in v's coordinates (loc, in and out) into this layer's coordinates and
     * returns the scale of v on the way up.
     */
    public float getLocationInDragLayer(View v, int[] loc) {
        float[] point = {loc[0], loc[1]};
        float scale = 1f;
        View view = v;
        while (view != this && view != null) {
            point[0] = point[0] * view.getScaleX() + view.getLeft() + view.getTranslationX();
            point[1] = point[1] * view.getScaleY() + view.getTop() + view.getTranslationY();
            scale *= view.getScaleX();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
            point[0] -= view.getScrollX();
            point[1] -= view.getScrollY();
        }
        loc[0] = Math.round(point[0]);
        loc[1] = Math.round(point[1]);
        return scale;
    }

    /** Puts v's bounds in this layer's coordinates into r and returns v's scale. */
    public float getScaleForView(View v, Rect r) {
        int[] loc = new int[2];
        float scale = getLocationInDragLayer(v, loc);
        r.set(loc[0], loc[1], loc[0] + (int) (v.getMeasuredWidth() * scale),
                loc[1] + (int) (v.getMeasuredHeight() * scale));
        return scale;
    }

    /** Where the drag image is shown now, scaling left aside. */
    public void getDragViewRect(DragView v, Rect r) {
        int left = v.getLeft() + (int) v.getTranslationX();
        int top = v.getTop() + (int) v.getTranslationY();
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /**
     * Moves the drag image from 'from' to 'to' while scaling it from initScale to finalScale and
     * fading it to finalAlpha. onComplete runs at the end, then endStyle (0 remove, 1 fade out).
     */
    public void animateView(DragView view, Rect from, Rect to, float finalAlpha, float initScale,
                            float finalScale, int duration, Interpolator motionInterpolator,
                            Interpolator alphaInterpolator, Runnable onComplete, int endStyle,
                            View anchor) {
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        view.cancelAnimation();
        view.resetOffsets();
        dropView = view;
        anchorView = anchor;
        if (anchor != null) {
            anchorViewInitialScrollX = anchor.getScrollX();
        }
        dropAnimator = AnimatorFactory.ofFloat(new float[]{0f, 1f});
        dropAnimator.setDuration(duration);
        dropAnimator.addUpdateListener(new DragTransitionUpdater(this, view, alphaInterpolator,
                motionInterpolator, initScale, finalScale, finalScale, finalAlpha, view.getAlpha(),
                from, to));
        dropAnimator.addListener(new EndActionListener(this, onComplete, endStyle));
        dropAnimator.start();
    }

    /** Ends the drop animation and takes the image away. */
    public void clearAnimatedView() {
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        if (dropView != null) {
            dragController.completeDrop(dropView);
        }
        clearDropView();
        invalidate();
    }

    public void clearDropView() {
        dropView = null;
        anchorView = null;
    }

    /** Fades the dropped image out, then takes it away. */
    public void fadeOutDragView() {
        ValueAnimator fadeOutAnimator = AnimatorFactory.ofFloat(new float[]{0f, 1f});
        fadeOutAnimator.setDuration(150);
        fadeOutAnimator.addUpdateListener(new InverseAlphaUpdater(this));
        fadeOutAnimator.addListener(new ClearDragViewListener(this));
        fadeOutAnimator.start();
    }

    /** Radius of the circle an app launch reveals from the middle of the screen; 0 hides it. */
    public void setCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    /** Screen off: no drag or drop animation survives it. */
    public void reset() {
        if (dragController != null) {
            dragController.cancelDrag();
        }
        clearAnimatedView();
        setCircleRadius(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (circleRadius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, circlePaint);
        }
    }

    /** Layout of a child placed by hand (x, y) rather than by gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
