package alpha.td.launchern.launcher;

import android.view.View;

/**
 * A view that takes part in the launcher's switch between the workspace and a full-screen panel
 * (the drawer, edit mode). The three implementers name the same five steps differently, so each
 * step is declared under every name and does nothing unless overridden:
 *
 * <pre>
 * step                                   AppsCustomizeTabHost   EditModeTabHost         AppsCustomizePagedView
 * view the transition moves              getContentLayout       getIndicatorContainer   getAnchorView
 * start (Launcher, animated, flag)       showFromLauncher       onEnterAnimate          onDragStart
 * end (Launcher, animated, toWorkspace)  onLauncherTransition   onExitAnimate           onDragComplete
 * prepare (Launcher, animated)           hideFromLauncher       onStateChanged          onDragCancel
 * progress (0 to 1)                      setAlphaProgress       setProgress             onScrollProgress
 * </pre>
 *
 * Whoever drives a transition calls all names of a step; only the implemented one acts.
 */
public interface InsetsListener {

    default View getContentLayout() {
        return null;
    }

    default View getIndicatorContainer() {
        return null;
    }

    default View getAnchorView() {
        return null;
    }

    default void showFromLauncher(Launcher launcher, boolean animated, boolean flag) {
    }

    default void onEnterAnimate(Launcher launcher, boolean animated, boolean flag) {
    }

    default void onDragStart(Launcher launcher, boolean animated, boolean flag) {
    }

    default void onLauncherTransition(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    default void onExitAnimate(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    default void onDragComplete(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    default void hideFromLauncher(Launcher launcher, boolean animated) {
    }

    default void onStateChanged(Launcher launcher, boolean animated) {
    }

    default void onDragCancel(Launcher launcher, boolean animated) {
    }

    default void setAlphaProgress(float progress) {
    }

    default void setProgress(float progress) {
    }

    default void onScrollProgress(float progress) {
    }
}
