package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final ViewGroup container;
    private final FolderIcon folderIcon;

    FolderCloseAnimatorListener(Launcher launcher, ViewGroup container, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.container = container;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // With no container, the drag view is not removed and the folder icon is not shown.
        if (container != null) {
            if (container instanceof CellLayout) {
                ((CellLayout) container).refreshLayout();
            } else {
                // When the container is not a CellLayout, its grandparent is refreshed if that is
                // one.
                ViewGroup parent = (ViewGroup) container.getParent().getParent();
                if (parent != null && parent instanceof CellLayout) {
                    ((CellLayout) parent).refreshLayout();
                }
            }
            // The drag view is removed and the icon shown only after the layout refresh.
            launcher.dragLayer.removeView(launcher.dragView);
            folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
