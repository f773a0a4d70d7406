/*
 * Switches the drawer's tab host to another content mode with a cross-fade. The visible pages are
 * moved from the paged view into an overlay content frame scrolled to the same position, and
 * applyTab switches to the new mode. One AnimatorSet then fades the frame to alpha 0 while
 * bringing the paged view to alpha 1, and the two animation listeners reach the tab host through
 * this runnable to finish the switch.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

final class DrawerTransitionRunnable implements Runnable {
    /**
     * Mode given to applyTab after the old pages are moved out.
     */
    private final AppsCustomizeMode contentType;
    /**
     * Length in milliseconds shared by both fades.
     */
    private final int duration;
    final AppsCustomizeTabHost tabHost;

    DrawerTransitionRunnable(final AppsCustomizeTabHost tabHost, final AppsCustomizeMode contentType, final int duration) {
        this.tabHost = tabHost;
        this.contentType = contentType;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Before measurement, or with no visible pages, finishContentSwitch is called directly with no
        // animation.
        if (this.tabHost.pagedView.getMeasuredWidth() <= 0 || this.tabHost.pagedView.getMeasuredHeight() <= 0) {
            AppsCustomizeTabHost.finishContentSwitch(this.tabHost);
        }
        else {
            // getVisiblePageRange writes the first visible index to slot 0 and the last to slot 1;
            // the loop below treats both as inclusive.
            final int[] visiblePages = new int[2];
            this.tabHost.pagedView.getVisiblePageRange(visiblePages);
            if (visiblePages[0] == -1 && visiblePages[1] == -1) {
                AppsCustomizeTabHost.finishContentSwitch(this.tabHost);
            }
            else {
                final ArrayList<View> list = new ArrayList<View>();
                for (int i = visiblePages[0]; i <= visiblePages[1]; ++i) {
                    list.add(this.tabHost.pagedView.getPageAt(i));
                }
                // The frame takes the paged view's horizontal scroll, so pages placed at their old
                // left and top stay where they were on screen.
                this.tabHost.contentFrame.scrollTo(this.tabHost.pagedView.getScrollX(), 0);
                // Move the visible pages into the frame so they can fade out
                for (int j = list.size() - 1; j >= 0; --j) {
                    final View view = list.get(j);
                    if (view instanceof BaseAppsView) {
                        ((BaseAppsView)view).resetKeyListeners();
                    }
                    else if (view instanceof GridPageLayout) {
                        ((GridPageLayout)view).clearKeyListeners();
                    }
                    // Cleanup on remove is off only for this removal, since the same view is added
                    // to the frame right after.
                    PagedViewWidget.setCleanupOnRemove(false);
                    this.tabHost.pagedView.removeView(view);
                    PagedViewWidget.setCleanupOnRemove(true);
                    this.tabHost.contentFrame.setAlpha(1.0f);
                    this.tabHost.contentFrame.setVisibility(View.VISIBLE);
                    // Each page keeps its measured size, and its old left and top become margins
                    // inside the frame.
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
                    layoutParams.setMargins(view.getLeft(), view.getTop(), 0, 0);
                    this.tabHost.contentFrame.addView(view, layoutParams);
                }
                // Reached only on the animated path; the matching finishContentSwitch comes from
                // DrawerShowListener when the fades end.
                AppsCustomizeTabHost.beginContentSwitch();
                this.tabHost.applyTab(this.contentType);
                final ObjectAnimator hideAnimator = AnimatorFactory.ofFloat(this.tabHost.contentFrame, "alpha", new float[]{0.0f});
                hideAnimator.addListener(new DrawerHideListener(this));
                final ObjectAnimator showAnimator = AnimatorFactory.ofFloat(this.tabHost.pagedView, "alpha", new float[]{1.0f});
                showAnimator.addListener(new DrawerShowListener(this));
                final AnimatorSet animatorSet = AnimatorFactory.createAnimatorSet();
                animatorSet.playTogether(hideAnimator, showAnimator);
                // Both fades share one duration. When they finish, the hide listener empties the
                // frame and the show listener calls finishContentSwitch.
                animatorSet.setDuration(this.duration);
                animatorSet.start();
            }
        }
    }
}
