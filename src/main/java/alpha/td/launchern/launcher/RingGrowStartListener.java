/*
 * Start listener for the ring's grow animation that hides the folder icon's preview view while the
 * folder is not open. RingShrinkEndListener makes the preview visible again when shrinking ends.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RingGrowStartListener extends AnimatorListenerAdapter {
    final FolderRingAnimator ring;
    
    RingGrowStartListener(FolderRingAnimator ring) {
        this.ring = ring;
    }
    
    @Override
    public final void onAnimationStart(Animator animator) {
        
        // Hides the preview while the ring grows, unless the folder is open.
        if (ring.folderIcon != null && !ring.folderIcon.getInfo().opened && ring.folderIcon.previewView != null) {
            ring.folderIcon.previewView.setVisibility(View.INVISIBLE);
        }
    }
}
