/*
 * Animation listener that, once its animation ends or is cancelled, removes the stored folder item
 * from the launcher's apps-customize content.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AddAppListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final FolderInfo item;

    AddAppListener(Launcher launcher, FolderInfo item) {
        this.launcher = launcher;
        this.item = item;
    }

    public final void onAnimationEnd(Animator animator) {
        launcher.appsCustomizeContent.removeFolder(item);
    }
}
