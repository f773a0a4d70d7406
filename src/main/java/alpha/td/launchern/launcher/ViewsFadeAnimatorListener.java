package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Finishes a fade between views: applies the hide state, resets layer types and hides the overlay.
 */
final class ViewsFadeAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final View source, hiddenView, firstLayerView, secondLayerView, thirdLayerView, fadedView;
    private final AppsCustomizePagedView pagedView;
    private final AppsCustomizeTabHost tabHost;
    private final boolean hide;

    ViewsFadeAnimatorListener(Launcher launcher, View source, boolean hide, AppsCustomizeTabHost tabHost,
                              View hiddenView, View firstLayerView, View secondLayerView, View thirdLayerView,
                              AppsCustomizePagedView pagedView, View fadedView) {
        this.launcher = launcher;
        this.source = source;
        this.hide = hide;
        this.tabHost = tabHost;
        this.hiddenView = hiddenView;
        this.firstLayerView = firstLayerView;
        this.secondLayerView = secondLayerView;
        this.thirdLayerView = thirdLayerView;
        this.pagedView = pagedView;
        this.fadedView = fadedView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // dispatchTransitionEnd runs for both the source and the tab host with the same hide flag.
        Launcher.dispatchTransitionEnd(launcher, source, hide, false);
        Launcher.dispatchTransitionEnd(launcher, tabHost, hide, false);
        // INVISIBLE keeps the hidden view's layout space.
        hiddenView.setVisibility(View.INVISIBLE);
        hiddenView.setLayerType(0, null);
        // The layer views may be null. Each one is reset only when present.
        if (firstLayerView != null) {
            firstLayerView.setLayerType(0, null);
        }
        if (secondLayerView != null) {
            secondLayerView.setLayerType(0, null);
        }
        if (thirdLayerView != null) {
            thirdLayerView.setLayerType(0, null);
        }
        if (pagedView != null) {
            pagedView.setLayerType(0, null);
            pagedView.setBackgroundsVisible(true);
        }
        // The overlay is hidden only when one exists.
        if (launcher.overlay != null) {
            launcher.overlay.setVisible(false);
        }
        // Only a scroll direction other than "Vertical" restores fadedView to full opacity.
        if (!SettingsPrefs.getScrollDirection(launcher).equals("Vertical")) {
            fadedView.setAlpha(1.0f);
        }
    }
}
