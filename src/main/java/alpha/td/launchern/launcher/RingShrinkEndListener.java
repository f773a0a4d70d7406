package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RingShrinkEndListener extends AnimatorListenerAdapter {
    final FolderRingAnimator ring;
    
    RingShrinkEndListener(FolderRingAnimator ring) {
        this.ring = ring;
    }
    
    @Override
    public final void onAnimationEnd(Animator animator) {
        
        // After shrinking, the ring is removed from its layout and the preview is shown again.
        if (ring.cellLayout != null) {
            ring.cellLayout.hideFolderRing(ring);
        }
        
        if (ring.folderIcon != null && ring.folderIcon.previewView != null) {
            ring.folderIcon.previewView.setVisibility(View.VISIBLE);
        }
    }
}
