/*
 * Searches the pages of the owner's pagesView for the view whose tag is the given object and plays
 * a pulse on it: scale up to 1.5 on both axes, then back to 1.0. The shrink set is handed to
 * AnimatorEndListener, which listens on the grow set.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

final class PulseAnimationRunnable implements Runnable {

	@Override
	public final void run() {
		View view = null;
		int count = owner.pagesView.getChildCount();
		// Each child of pagesView is cast to ViewGroup, so every page must be one or the search
		// throws.
		for (int i = 0; i < count; i++) {
			View group = owner.pagesView.getChildAt(i);
            boolean flag = true;
            for (int j = 0; j < ((ViewGroup) group).getChildCount(); j++) {
                View child = ((ViewGroup) group).getChildAt(j);
                // Tags are compared by reference, not with equals(), so only the very same object
                // matches.
                if (child.getTag() != tag) {
					continue;
				}
                view = child;
                flag = false;
                break;
            }
			// flag turns false on a match and stops the outer loop, so the first match wins.
			if (!flag) {
				break;
			}
        }

        // If no view carries the tag, nothing is animated.
        if (view != null) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX",
                    new float[] {
                            1.0f, 1.5f });
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleY",
                    new float[] {
                            1.0f, 1.5f });
            oa1.setDuration(500L);
            oa2.setDuration(500L);
            AnimatorSet as1 = new AnimatorSet();
            as1.playTogether(oa1, oa2);
            // AnimatorSet.setDuration overrides the 500 ms set on each child animator, so each
            // phase lasts 1000 ms.
            as1.setDuration(1000L);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "scaleX",
                    new float[] {
                            1.5f, 1.0f });
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(view, "scaleY",
                    new float[] {
                            1.5f, 1.0f });
            oa3.setDuration(500L);
            oa4.setDuration(500L);
            AnimatorSet as2 = new AnimatorSet();
            as2.playTogether(oa3, oa4);
            as2.setDuration(1000L);
            // The 200 ms start delay applies only to the shrink set.
            as2.setStartDelay(200L);
            as1.addListener(new AnimatorEndListener(this, as2));
            as1.start();
        }
    }

	private final Object tag;
	final FolderPageController owner;

	PulseAnimationRunnable(FolderPageController folder, Object obj) {
        super();
        owner = folder;
        tag = obj;
    }
}
