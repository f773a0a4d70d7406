/*
 * Finishes a cell reorder animation. On a normal end it locks the params back onto the grid and
 * requests layout, and in every case it drops the params' entry from reorderAnimators. Android
 * calls onAnimationEnd after a cancel as well, so the cancelled flag keeps a cancelled move from
 * snapping to the grid.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CellAnimationCleanup extends AnimatorListenerAdapter {
    boolean cancelled = false;
    final CellLayout layout;
    private final CellLayout.LayoutParams layoutParams;
    private final View view;
    CellAnimationCleanup(CellLayout cellLayout, CellLayout.LayoutParams params, View v) {
        layout = cellLayout;
        layoutParams = params;
        view = v;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if(!cancelled) {
            layoutParams.lockedToGrid = true;
            view.requestLayout();
        }
        if(layout.reorderAnimators.containsKey(layoutParams)) {
            layout.reorderAnimators.remove(layoutParams);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }
}
