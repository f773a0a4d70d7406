/*
 * Looks for the child of the recent-apps parent whose tag is the given item and animates its scale
 * in both axes back to 1 over 300 ms. ScaleAnimatorListener changes the view's layer type while
 * the animation runs. When no child carries the tag, nothing happens.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

// 查找标签匹配的子视图，并为其创建并启动缩放动画
final class ScaleAndLayerRunnable implements Runnable {

	private final ItemInfo tag;
	final RecentAppsAdapter host;
	ScaleAndLayerRunnable(RecentAppsAdapter host, ItemInfo tag) {
		this.host = host;
		this.tag = tag;
	}

	@Override
	public final void run() {
		final int childCount = host.parent.getChildCount();
		View targetView = null;
		for (int i = 0; i < childCount; i++) {
			targetView = host.parent.getChildAt(i);
			// Tags are compared by identity, so only the same ItemInfo object matches; an equal
			// copy does not.
			if (targetView.getTag() == tag) break;
			else targetView = null;
		}

		if (targetView == null) return;

		// With a single value, ofFloat animates from the view's current scale to 1.
		final ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f);
		final ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f);
		scaleX.setDuration(300);
		scaleY.setDuration(300);
		final AnimatorSet animatorSet = new AnimatorSet(); {
			animatorSet.playTogether(scaleX, scaleY);
			animatorSet.setDuration(300);
		}
		animatorSet.addListener(new ScaleAnimatorListener(this, targetView));
		animatorSet.start();
	}

}
