/*
 * Gives the animated view a hardware layer while a scale animation runs. It sets the layer back to
 * none when the animation ends or pauses. A null view is ignored.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// 动画监听器
final class ScaleAnimatorListener extends AnimatorListenerAdapter {
	final ScaleAndLayerRunnable runnable;
	private final View view;
	ScaleAnimatorListener(ScaleAndLayerRunnable runnable, View view) {
		this.runnable = runnable;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		if (view != null) {
			// A hardware layer lets each animation frame reuse the view's cached rendering instead
			// of redrawing it.
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (view != null) {
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	@Override
	public final void onAnimationPause(Animator animation) {
		if (view != null) {
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
    }
