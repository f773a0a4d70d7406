/*
 * Holds the size of the ring drawn around a folder icon and animates it. When FolderIcon.sSaveFlag
 * is set, the constructor loads the static icon size, padding and ring drawable, then calls
 * FolderIcon.markRingSizesLoaded. animateShow and animateHide each run a 100 ms animator whose
 * update listener writes scale and scaleY here and invalidates cellLayout. Starting one direction
 * cancels any running animator of the other direction.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

public final class FolderRingAnimator {

    /**
     * Sizes in iconSize units written by the update listeners. scale ranges from 1.0 to 1.3 times
     * iconSize, and scaleY from 1.0 to 1.15 times.
     */
    public float scaleY;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    public int offsetX;
    CellLayout cellLayout;

    public float scale;
    public int offsetY;

    /**
     * These values stay -1 and null until a constructor runs with FolderIcon.sSaveFlag set. They
     * are static, so every ring instance shares them.
     */
    public static int ringPadding = -1;
    public static int iconSize = -1;
    public FolderIcon folderIcon = null;
    public static Drawable ringDrawable = null;

    public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        Resources res = launcher.getResources();

        if (FolderIcon.sSaveFlag) {
            // The resources and the grid profile are read only on the main thread; any other
            // thread gets a RuntimeException.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread " + Thread.currentThread());
            }
            iconSize = AppHolder.getInstance().getGrid().getProfile().folderIconSize;
            ringPadding = res.getDimensionPixelSize(R.dimen.folder_ring_padding);
            ringDrawable = res.getDrawable(R.drawable.portal_ring_inner_nolip_holo);

            FolderIcon.markRingSizesLoaded();
        }
    }

    public final void animateShow() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }

        this.showAnimator = AnimatorFactory.ofFloat(new float[] { 0.0F, 1.0F });
        this.showAnimator.setDuration(100L);
        // The size is captured when the animation starts, so a later change to iconSize does not
        // alter a running animation.
        int baseSize = iconSize;
        this.showAnimator.addUpdateListener(new RingGrowUpdateListener(this, baseSize));
        this.showAnimator.addListener(new RingGrowStartListener(this));
        this.showAnimator.start();
    }

    public final void animateHide() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        this.hideAnimator = AnimatorFactory.ofFloat(new float[] { 0.0F, 1.0F });
        this.hideAnimator.setDuration(100L);
        int baseSize = iconSize;
        this.hideAnimator.addUpdateListener(new RingShrinkUpdateListener(this, baseSize));
        this.hideAnimator.addListener(new RingShrinkEndListener(this));
        this.hideAnimator.start();
    }

    public final void setOffset(final int x, final int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public final float getScale() {
        return this.scale;
    }
}
