package alpha.td.launchern.lowidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the clean-result popup: a grey track and, over it, an arc for the percent of memory
 * in use after the clean, drawn from the top clockwise.
 */
public class ClearAdCircle extends View {
    ValueAnimator animator;
    /** The percent the running animation stops at (CircleAnimationListener cancels it there). */
    float endValue;
    private float value;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6f * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(0x55, 0x5f, 0x6b));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getArcColor());
    }

    /** Green: the memory in use after the clean. */
    int getArcColor() {
        return Color.rgb(0x4c, 0xaf, 0x50);
    }

    /** Percent, 0 to 100. */
    final void setAnimatedValue(float percent) {
        value = percent;
        invalidate();
    }

    /** Runs the arc from 0 to the percent in the given time. */
    final ValueAnimator animateTo(float percent, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        endValue = percent;
        animator = ValueAnimator.ofFloat(0f, percent);
        animator.setDuration(duration);
        animator.addUpdateListener(newUpdateListener());
        animator.start();
        return animator;
    }

    ValueAnimator.AnimatorUpdateListener newUpdateListener() {
        return new CircleAnimationListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth() / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90f, 360f * value / 100f, false, arcPaint);
    }
}
