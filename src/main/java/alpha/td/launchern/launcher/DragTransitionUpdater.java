/*
 * Moves a layer's drop view from one rectangle to another on each animation frame, scaling and
 * fading it as it goes. Each update reads the animated value t and gets separate progress values
 * for alpha and position from the optional interpolators. It then writes translation, scale and
 * alpha onto layer.dropView, while dragView only supplies its measured size. dropView must stay
 * non-null for the whole run.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.Interpolator;

final class DragTransitionUpdater implements ValueAnimator.AnimatorUpdateListener {

    final DragLayer layer;
    private final DragView dragView;
    private final Interpolator scaleInterpolator;
    private final Interpolator positionInterpolator;
    private final float startScaleX;
    private final float startScale;
    private final float startScaleY;
    private final float endScaleX;
    private final float endScale;
    private final float endAlpha;
    private final float startAlpha;
    private final Rect fromRect;
    private final Rect toRect;

    DragTransitionUpdater(DragLayer layer, DragView dragView, Interpolator scaleInterpolator,
                          Interpolator positionInterpolator, float startScale, float endScaleX, float endScale,
                          float endAlpha, float startAlpha, Rect fromRect, Rect toRect) {
        this.layer = layer;
        this.dragView = dragView;
        this.scaleInterpolator = scaleInterpolator;
        this.positionInterpolator = positionInterpolator;
        // The per-axis start factors are fixed at 1, so the starting scale on both axes is
        // startScale alone.
        this.startScaleX = 1;
        this.startScale = startScale;
        this.startScaleY = 1;
        this.endScaleX = endScaleX;
        this.endScale = endScale;
        this.endAlpha = endAlpha;
        this.startAlpha = startAlpha;
        this.fromRect = fromRect;
        this.toRect = toRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float t = (Float) animation.getAnimatedValue();
        final int dragViewWidth = dragView.getMeasuredWidth();
        final int dragViewHeight = dragView.getMeasuredHeight();
        float tp;
        if (scaleInterpolator == null) {
            tp = t;
        } else {
            tp = scaleInterpolator.getInterpolation(t);
        }
        float tpp;
        if (positionInterpolator == null) {
            tpp = t;
        } else {
            tpp = positionInterpolator.getInterpolation(t);
        }
        final float initialScaleX = startScaleX * startScale;
        final float initialScaleY = startScaleY * startScale;
        final float finalScaleX = endScaleX;
        final float finalScaleY = endScale;
        // Scale blends with the raw t, not an interpolated value; for example, going from 1.2 to
        // 1.0 gives 1.1 at t 0.5.
        float dragViewScaleX = (1 - t) * initialScaleX + t * finalScaleX;
        float dragViewScaleY = (1 - t) * initialScaleY + t * finalScaleY;
        // Alpha follows the scale interpolator and position follows the position interpolator;
        // each falls back to t when its interpolator is null.
        float alpha = (1 - tp) * startAlpha + tp * endAlpha;
        // The view scales around its centre, so its visible left edge sits (scale-1)*width/2 from
        // the unscaled edge; with startScale 1.2 and width 100, xPos is fromRect.left + 10.
        float xPos = fromRect.left + (initialScaleX - 1) * dragViewWidth / 2;
        float yPos = fromRect.top + (initialScaleY - 1) * dragViewHeight / 2;
        int tx = (int) (xPos + Math.round((toRect.left - xPos) * tpp));
        int ty = (int) (yPos + Math.round((toRect.top - yPos) * tpp));
        // compensate for the anchor view having scrolled since the animation started
        final int deltaXPages = layer.anchorView == null ? 0 :
                                layer.anchorViewInitialScrollX - layer.anchorView.getScrollX();
        // Subtracting the drop view's own scroll turns a layer position into a translation. The
        // anchor's scroll since the start is added back so the view follows a scrolled page.
        int dxPosition = tx - layer.dropView.getScrollX()
                + deltaXPages;
        int dyPosition = ty - layer.dropView.getScrollY();
        layer.dropView.setTranslationX(dxPosition);
        layer.dropView.setTranslationY(dyPosition);
        layer.dropView.setScaleX(dragViewScaleX);
        layer.dropView.setScaleY(dragViewScaleY);
        layer.dropView.setAlpha(alpha);
    }

 }
