/*
 * When the animation ends, removes the given search ring from the layout's searchRingContainer, so
 * the ring disappears once it has finished animating. A null ring leaves the container untouched.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SearchRingRemover extends AnimatorListenerAdapter {
    final CellLayout layout;
    private final SearchRingView ringView;

    SearchRingRemover(CellLayout cellLayout, SearchRingView searchRing) {
        layout = cellLayout;
        ringView = searchRing;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if(ringView != null) {
            layout.searchRingContainer.removeView(ringView);
        }
        super.onAnimationEnd(animation);
    }
}
