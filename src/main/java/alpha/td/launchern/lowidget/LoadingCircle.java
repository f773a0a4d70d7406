package alpha.td.launchern.lowidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The ring of the clean-result popup while the clean runs: a blue arc that goes once around.
 */
public class LoadingCircle extends ClearAdCircle {

    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getArcColor() {
        return Color.rgb(0x21, 0x96, 0xf3);
    }

    @Override
    ValueAnimator.AnimatorUpdateListener newUpdateListener() {
        return new LoadingCircleListener(this);
    }
}
