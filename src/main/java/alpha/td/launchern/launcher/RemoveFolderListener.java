/*
 * When its animation ends, removes the folder icon from the workspace cell layout that holds it
 * and deletes the folder record through LauncherModel.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveFolderListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final FolderInfo item;
    private final FolderIcon folderIcon;

    RemoveFolderListener(Launcher launcher, FolderIcon folderIcon, FolderInfo item) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.item = item;
    }

    public final void onAnimationEnd(Animator animator) {
        // The parent layout is looked up at end time, so the icon must still be attached when the
        // animation ends.
        launcher.workspace.getParentCellLayout(folderIcon).removeView(folderIcon);
        LauncherModel.deleteFolder(launcher, item);
    }
}
