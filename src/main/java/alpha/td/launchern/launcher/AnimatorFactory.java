/*
 * Creates the launcher's animators, with two helpers tied to a view's lifecycle.
 * ofPropertyValuesHolder registers one DetachCanceller both on the view and on the animator, so
 * detaching the view cancels the animation and its end removes that listener again. startAnimation
 * defers the start through a one-shot StartOnDraw pre-draw listener, unless the view has no
 * window.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Makes the launcher's animators.
 */
public final class AnimatorFactory {
	private AnimatorFactory() {
	}

	public static ObjectAnimator ofFloat(Object target, String property, float... values) {
		return ObjectAnimator.ofFloat(target, property, values);
	}

	public static ValueAnimator ofFloat(float... values) {
		return ValueAnimator.ofFloat(values);
	}

	/**
	 * Builds the same animator as ofFloat(target, ...), only returned as a ValueAnimator.
	 */
	public static ValueAnimator createAnimator(View view, String property, float... values) {
		return ObjectAnimator.ofFloat(view, property, values);
	}

	public static AnimatorSet createAnimatorSet() {
		return new AnimatorSet();
	}

	/**
	 * An animator of the target's properties that is cancelled when the view leaves the window.
	 */
	public static ObjectAnimator ofPropertyValuesHolder(Object target, View view, PropertyValuesHolder... values) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, values);
		DetachCanceller canceller = new DetachCanceller(animator, view);
		view.addOnAttachStateChangeListener(canceller);
		animator.addListener(canceller);
		return animator;
	}

	/**
	 * Starts the animation when the view is drawn next, so its first frame follows the layout
	 * changes made before. A view that is not in a window starts it at once.
	 */
	public static void startAnimation(Animator animator, View view) {
		if (view.getWindowToken() == null) {
			animator.start();
			return;
		}
		view.getViewTreeObserver().addOnPreDrawListener(new StartOnDraw(animator, view));
	}

	static final class StartOnDraw implements ViewTreeObserver.OnPreDrawListener {
		private final Animator animator;
		private final View view;

		StartOnDraw(Animator animator, View view) {
			this.animator = animator;
			this.view = view;
		}

		@Override
		public boolean onPreDraw() {
			// The listener is removed before starting so it fires for one frame only; returning
			// true lets that frame draw.
			view.getViewTreeObserver().removeOnPreDrawListener(this);
			animator.start();
			return true;
		}
	}

	static final class DetachCanceller extends AnimatorListenerAdapter implements View.OnAttachStateChangeListener {
		private final Animator animator;
		private final View view;

		DetachCanceller(Animator animator, View view) {
			this.animator = animator;
			this.view = view;
		}

		/**
		 * Attaching again does nothing, so a cancelled animator stays cancelled.
		 */
		@Override
		public void onViewAttachedToWindow(View v) {
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			// Cancelling a started animator also ends it, which reaches onAnimationEnd below and
			// unhooks this listener.
			animator.cancel();
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Unhooking on end stops the view from keeping the finished animator, so a later
			// detach cancels nothing.
			view.removeOnAttachStateChangeListener(this);
		}
	}
}
