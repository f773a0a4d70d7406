/*
 * Turns the workspace's horizontal scroll into a wallpaper x offset from 0 to 1 and eases it when
 * the page count changes. updateFromScroll computes and clamps targetOffset in the workspace's
 * wallpaperScroller. It starts a 250 ms ease from the current offset when the child count differs
 * from the last one seen, then forces one updateOffsetAnimation pass. Each pass moves
 * currentOffset toward the target. It sets the wallpaper offsets and steps only when the offset
 * moved by more than 1e-7 while the workspace has a window token and wallpaper scrolling on.
 * doFrame runs the same pass, but only while needsUpdate is set.
 */
package alpha.td.launchern.launcher;

import android.util.Log;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperScroller implements Choreographer.FrameCallback {
    /** Whether the offset is being animated towards the target. */
    boolean animating;
    /** Time the animation was started. */
    long animStartTime;
    /** Animation duration, in milliseconds. */
    private final int animDuration;
    /** Current offset between 0 and 1. */
    float currentOffset;
    /** Minimum number of pages the offset range is spread over. */
    private final int loopThreshold;
    /**
     * Obtained in the constructor with Choreographer.getInstance, which needs the calling thread
     * to have a Looper.
     */
    Choreographer choreographer;
    /** Whether the offset has changed and the wallpaper not updated yet. */
    boolean needsUpdate;
    /** Starting offset. */
    float startOffset;
    /** Interpolation function of offset over time. */
    Interpolator interpolator;
    /** Page count at the last update, used to detect added or removed pages. */
    int lastChildCount;
    /** Offset to put the wallpaper at, as it is being scrolled. */
    float targetOffset;
    /** Workspace whose wallpaper is scrolled. */
    final Workspace workspace;

    public WallpaperScroller(final Workspace workspace) {
        this.workspace = workspace;
        this.targetOffset = 0.0f;
        this.currentOffset = 0.5f;
        this.choreographer = Choreographer.getInstance();
        this.interpolator = new DecelerateInterpolator(1.5f);
        this.animDuration = 250;
        this.loopThreshold = 3;
    }

    @Override
    public final void doFrame(final long frameTimeNanos) {
        this.updateOffsetAnimation(false);
    }

    private void updateOffsetAnimation(final boolean animating) {
        // The parameter forces a pass and shadows the field; this.animating below is the running
        // ease.
        if (this.needsUpdate || animating) {
            this.needsUpdate = false;
            final float currentOffset = this.currentOffset;
            if (this.animating) {
                final long elapsed = System.currentTimeMillis() - this.animStartTime;
                // From 0.2 toward 0.8 at 50 ms, t = 0.2 gives 1 - 0.8^3 = 0.488, so the offset
                // becomes 0.2 + 0.488 * 0.6, about 0.493.
                this.currentOffset = this.startOffset + this.interpolator.getInterpolation(elapsed / (float) this.animDuration) * (this.targetOffset - this.startOffset);
                this.animating = (elapsed < this.animDuration);
            }
            else {
                this.currentOffset = this.targetOffset;
            }
            // While the target is not reached needsUpdate is raised again, so a later doFrame runs
            // another pass.
            if (Math.abs(this.currentOffset - this.targetOffset) > 1.0E-7f) {
                this.markDirty();
            }
            if (Math.abs(currentOffset - this.currentOffset) > 1.0E-7f && this.workspace.windowToken != null && this.workspace.wallpaperScrollEnabled) {
                try {
                    this.workspace.wallpaperManager.setWallpaperOffsets(this.workspace.windowToken, this.workspace.wallpaperScroller.currentOffset, 0.5f);
                    this.workspace.wallpaperScroller.applyWallpaperSteps();
                }
                catch (IllegalArgumentException ex) {
                    Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + ex);
                }
            }
        }
    }

    public final void updateFromScroll() {
        float offset = 0.0f;
        if (this.workspace.getChildCount() <= 1) {
            offset = 0.0f;
        }
        else {
            final int customPages = this.workspace.numCustomPages();
            // Counts every child and asks hasExtraEmptyScreen; with at least loopThreshold
            // non-custom children, the page before the extra screen ends the range.
            final boolean hasExtraPage = this.workspace.getChildCount() - customPages >= this.loopThreshold && this.workspace.hasExtraEmptyScreen();
            int startScroll;
            int endScroll;
            if (this.workspace.isRtl()) {
                startScroll = this.workspace.getScrollForPage(this.workspace.getChildCount() - 1 - (hasExtraPage ? 1 : 0));
                endScroll = this.workspace.getScrollForPage(this.workspace.numCustomPages());
            }
            else {
                startScroll = this.workspace.getScrollForPage(this.workspace.numCustomPages());
                endScroll = this.workspace.getScrollForPage(this.workspace.getChildCount() - 1 - (hasExtraPage ? 1 : 0));
            }
            int scrollRange = endScroll - startScroll;
            if (scrollRange == 0) {
                offset = 0.0f;
            }
            else {
                int left;
                if (this.workspace.isRtl()) {
                    left = this.workspace.getPageAt(this.workspace.getChildCount() - 1).getLeft() - this.workspace.getViewportOffsetX();
                }
                else {
                    left = 0;
                }
                int scrollX = this.workspace.getScrollX();
                int childCount = this.workspace.getChildCount();
                // Map scrolling past either end back into the range
                if (this.workspace.circularScrolling && this.workspace.state != ScreenState.OVERVIEW) {
                    // With scrollRange 2000 and 5 children, scrollX 2050 becomes 2000 - 50 * 5 =
                    // 1750 and scrollX -50 becomes 250.
                    if (scrollX > scrollRange) {
                        scrollX = scrollRange - (scrollX - scrollRange) * childCount;
                    }
                    else if (scrollX < 0) {
                        scrollX *= -childCount;
                    }
                }
                final float min = Math.min(1.0f, Math.max(0.0f, (scrollX - startScroll - left) / (float) scrollRange));
                int rtlPadding;
                if (this.workspace.isRtl()) {
                    // With 2 children the padding is 2, lifting the span to 3; from 4 children up
                    // it is 0.
                    rtlPadding = Math.max(this.loopThreshold, childCount - 1) - childCount + 1;
                }
                else {
                    rtlPadding = 0;
                }
                final int pageSpan = childCount + rtlPadding - 1;
                // Left-to-right, 5 children give a span of 4 over 4, the full range, while 3
                // children give 2 over 3, so a fraction of 0.6 maps to 0.4.
                offset = min * pageSpan / Math.max(3, childCount - 1);
            }
        }
        final WallpaperScroller scroller = this.workspace.wallpaperScroller;
        scroller.markDirty();
        scroller.targetOffset = Math.max(0.0f, Math.min(offset, 1.0f));
        // After the first call, a changed child count starts a new ease from the current offset;
        // on the first call, with lastChildCount 0, only the count is recorded and the offset
        // jumps to the target.
        if (scroller.workspace.getChildCount() != scroller.lastChildCount) {
            if (scroller.lastChildCount > 0) {
                scroller.animating = true;
                scroller.startOffset = scroller.currentOffset;
                scroller.animStartTime = System.currentTimeMillis();
            }
            scroller.lastChildCount = scroller.workspace.getChildCount();
        }
        this.workspace.wallpaperScroller.updateOffsetAnimation(true);
    }

    public final float getCurrentOffset() {
        return this.currentOffset;
    }

    final void applyWallpaperSteps() {
        this.workspace.wallpaperManager.setWallpaperOffsetSteps(Workspace.getWallpaperStep(this.workspace), 1.0f);
    }

    private void markDirty() {
        if (!this.needsUpdate) {
            this.needsUpdate = true;
        }
    }

    /**
     * Jumps without touching the wallpaper or needsUpdate, so a following pass finds no change to
     * send unless the target moves or an ease is running.
     */
    public final void snapToTarget() {
        this.currentOffset = this.targetOffset;
    }
}
