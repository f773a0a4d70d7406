/*
 * Turns the workspace's horizontal scroll into a wallpaper x offset from 0 to 1 and sends it to
 * the WallpaperManager. updateOffset does the whole job in one call. It maps scrollX onto the
 * range from the first non-custom page to the last counted page, clamps the result into
 * targetOffset and moves currentOffset toward it. It sets the wallpaper offsets only when
 * currentOffset moved by more than 1e-7 while the workspace has a window token and wallpaper
 * scrolling on. Its second half works on the helper held in workspace.wallpaperOffsetHelper.
 */
package alpha.td.launchern.launcher;

import android.os.Build;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperOffsetHelper {
    /** Whether the offset is being animated towards the target. */
    boolean animating;
    /** Time the animation was started. */
    long animStartTime;
    /** Animation duration, in milliseconds. */
    private final int animDuration;
    /** Current offset between 0 and 1. */
    float currentOffset;
    /** Page count from which a trailing extra page is left out. */
    private final int loopThreshold;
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

    public WallpaperOffsetHelper(final Workspace workspace) {
        this.workspace = workspace;
        // currentOffset starts at the middle while targetOffset starts at 0, so the first update
        // that computes any target other than 0.5 sends an offset.
        this.animDuration = 250;
        this.loopThreshold = 3;
        this.currentOffset = 0.5f;
        this.targetOffset = 0.0f;
        this.interpolator = new DecelerateInterpolator(1.5f);
    }

    /**
     * Counts non-custom pages, leaving out the trailing empty screen only when at least
     * loopThreshold of them exist; 1 custom page plus 5 others with a trailing empty screen gives
     * 4, while 1 plus 2 gives 2.
     */
    private int countVisiblePages() {
        final boolean noExtraPage = this.workspace.getPageCount() - this.workspace.numCustomPages() < this.loopThreshold || !this.workspace.hasTrailingEmptyScreen();
        return this.workspace.getPageCount() - (noExtraPage ? 0 : 1) - this.workspace.numCustomPages();
    }

    /**
     * The exact complement of the test in countVisiblePages, so it is 1 exactly when that method
     * leaves the trailing screen out.
     */
    private int getExtraPageCount() {
        return this.workspace.getPageCount() - this.workspace.numCustomPages() >= this.loopThreshold && this.workspace.hasTrailingEmptyScreen() ? 1 : 0;
    }

    private void markDirty() {
        if (!this.needsUpdate) {
            this.needsUpdate = true;
        }
    }

    public final void updateOffset() {
        float offset = 0.0f;
        if (this.workspace.getChildCount() <= 1) {
            offset = 0.0f;
        }
        else {
            final boolean hasExtraPage = this.getExtraPageCount() != 0;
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
                int countVisiblePages = this.countVisiblePages();
                // Map scrolling past either end back into the range
                if (this.workspace.circularScrolling && this.workspace.state != ScreenState.OVERVIEW) {
                    if (scrollX > scrollRange) {
                        // With scrollRange 3000 and 4 counted pages, scrollX 3100 becomes 3000 -
                        // 100 * 4 = 2600 and scrollX -100 becomes 400, so a small overscroll
                        // sweeps the offset back across the range.
                        scrollX = scrollRange - (scrollX - scrollRange) * countVisiblePages;
                    }
                    else if (scrollX < 0) {
                        scrollX *= -countVisiblePages;
                    }
                }
                // Fraction of the range covered, clamped to 0..1; left-to-right with startScroll
                // 0, scrollX 1500 over a range of 3000 gives 0.5.
                final float min = Math.min(1.0f, Math.max(0.0f, (scrollX - startScroll - left) / (float) scrollRange));
                int rtlPadding;
                if (this.workspace.isRtl()) {
                    // With 2 counted pages the padding is 3 - 2 + 1 = 2, lifting the page span to
                    // 3; from 4 pages up it is 0.
                    rtlPadding = Math.max(3, countVisiblePages - 1) - countVisiblePages + 1;
                }
                else {
                    rtlPadding = 0;
                }
                final int pageSpan = countVisiblePages + rtlPadding - 1;
                // Left-to-right, 4 or more pages reach the full 0..1 range, while 2 pages use a
                // third of it: fraction 0.5 gives 0.5 * 1 / 3, about 0.167.
                offset = min * pageSpan / Math.max(3, countVisiblePages - 1);
            }
        }
        // From here the code reads and writes the workspace's wallpaperOffsetHelper field rather
        // than this instance.
        final WallpaperOffsetHelper offsetHelper = this.workspace.wallpaperOffsetHelper;
        offsetHelper.markDirty();
        offsetHelper.targetOffset = Math.max(0.0f, Math.min(offset, 1.0f));
        // A change in counted pages resets the start offset and start time to the current offset
        // and now; the first call, with lastChildCount 0, only records the count.
        if (offsetHelper.countVisiblePages() != offsetHelper.lastChildCount) {
            if (offsetHelper.lastChildCount > 0) {
                offsetHelper.startOffset = offsetHelper.currentOffset;
                offsetHelper.animStartTime = System.currentTimeMillis();
            }
            offsetHelper.lastChildCount = offsetHelper.countVisiblePages();
        }
        final WallpaperOffsetHelper animHelper = this.workspace.wallpaperOffsetHelper;
        animHelper.needsUpdate = false;
        final float currentOffset = animHelper.currentOffset;
        if (animHelper.animating) {
            final long elapsed = System.currentTimeMillis() - animHelper.animStartTime;
            // Progress is elapsed time over 250 ms through DecelerateInterpolator(1.5), 1 - (1 -
            // t)^3; at 125 ms that is 0.875 of the way from startOffset to targetOffset.
            animHelper.currentOffset = animHelper.startOffset + animHelper.interpolator.getInterpolation(elapsed / (float)animHelper.animDuration) * (animHelper.targetOffset - animHelper.startOffset);
            animHelper.animating = (elapsed < animHelper.animDuration);
        }
        else {
            animHelper.currentOffset = animHelper.targetOffset;
        }
        if (Math.abs(animHelper.currentOffset - animHelper.targetOffset) > 1.0E-7f) {
            animHelper.markDirty();
        }
        if (Math.abs(currentOffset - animHelper.currentOffset) > 1.0E-7f && animHelper.workspace.windowToken != null && animHelper.workspace.wallpaperScrollEnabled) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    animHelper.workspace.wallpaperManager.setWallpaperOffsets(animHelper.workspace.windowToken, animHelper.workspace.wallpaperScroller.getCurrentOffset(), 0.5f);
                    animHelper.workspace.wallpaperScroller.applyWallpaperSteps();
                }
                else {
                    animHelper.workspace.wallpaperManager.setWallpaperOffsets(animHelper.workspace.windowToken, animHelper.workspace.wallpaperOffsetHelper.currentOffset, 0.5f);
                    final WallpaperOffsetHelper stepHelper = animHelper.workspace.wallpaperOffsetHelper;
                    stepHelper.workspace.wallpaperManager.setWallpaperOffsetSteps(Workspace.getWallpaperStep(stepHelper.workspace), 1.0f);
                }
            }
            catch (IllegalArgumentException ex) {
                Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + ex);
            }
        }
    }
}
