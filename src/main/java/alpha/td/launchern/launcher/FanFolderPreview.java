/*
 * Paints a folder icon's preview as a fan of up to three item icons: a full-size centre item with
 * a smaller, darkened item on each side. layout caches sizes and offsets from the icon's width and
 * height, and computeItem, draw and drawItem read them, so layout must run first. computeItem
 * turns an index into a slot position, scale and tint, and both animation methods reuse it to
 * bring a new icon or a dragged view to a slot. The shared scratch item is overwritten by every
 * computeItem call that is given it.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class FanFolderPreview extends FolderPreviewRenderer {
    /**
     * Paint flags 3 are ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG; no flags are cleared.
     */
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    /**
     * Moved by FanAnimatorUpdate during animateDrawable; while animating is true, draw paints only
     * this item.
     */
    PreviewItem animItem;
    private float baseScale;
    boolean animating;
    private float contentScale;
    private int contentSize;
    private float extraScale;
    private int h;
    private int innerSize;
    private int offsetX;
    private int offsetY;
    private int previewSize;
    private PreviewItem scratch;
    private float spread;

    private FanFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.scratch = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.animItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        // A height of -1 makes the first layout call with any real height fill the cached sizes.
        this.h = -1;
        this.baseScale = 1.0f;
        this.extraScale = 1.0f;
    }

    FanFolderPreview(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final int getStyle() {
        return 1;
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void layout(int w, int h) {
        this.baseScale = FolderIcon.getIconScale(this.folderIcon.getContext(), this.folderIcon.getInfo());
        this.extraScale = SettingsPrefs.getExtraScale(this.folderIcon.getContext());
        // The cached values are rebuilt only when previewSize or h changes, while baseScale and
        // extraScale are re-read on every call.
        float previewScale = this.baseScale * 0.88f;
        int newPreviewSize = (int) (w * previewScale);
        if (this.previewSize != newPreviewSize || this.h != h) {
            this.previewSize = newPreviewSize;
            this.h = h;
            this.contentSize = (int) (((FolderRingMetrics.iconSize - (FolderRingMetrics.ringPadding * 2)) * previewScale) + 0.0f);
            // contentScale is 80% of contentSize, cut to whole pixels, divided by previewSize, so
            // innerSize comes out near 0.8 of contentSize; e.g. contentSize 100 and previewSize 80
            // give contentScale 1.0, innerSize 80 and spread 19.2.
            this.contentScale = (int) (this.contentSize * 0.8f) * 1.0f;
            this.contentScale /= this.previewSize;
            this.innerSize = (int) (this.previewSize * this.contentScale);
            this.spread = this.innerSize * 0.24f;
            // Centres the content square in a span of h pixels; drawItem and animateToTarget add
            // both offsets to each item position.
            this.offsetX = (this.h - this.contentSize) / 2;
            this.offsetY = (int) (FolderRingMetrics.ringPadding * previewScale + 0.0f);
        }
    }

    private PreviewItem computeItem(int i, PreviewItem dest) {
        // Index 0 is the centre slot, 1 the left one and 2 the right one.
        if (i == 0) {
            i = 1;
        } else if (i <= 1) {
            i--;
        } else if (i >= 3) {
            i = 1;
        }
        // Indices of 3 and above share the centre slot with index 0; xPos is then -1, 0 or 1.
        float xPos = (i - 1) * 1.0f;
        float itemScale = 1.0f / 3.0f;
        float xPos2 = itemScale * xPos;
        // Side slots get xPos2 of plus or minus one third, so their scale is 1 - 0.35 / 3, about
        // 0.883, while the centre keeps 1.
        float scaleDiff = xPos2 * 0.35f;
        float scale = 1.0f - Math.abs(scaleDiff);
        int center = this.contentSize / 2;
        float spreadAdjust = this.spread * Math.abs(xPos2);
        float maxItemSize = this.innerSize * scale;
        float scaleAdjust = (1.0f - scale) * this.innerSize;
        float yOffset = ((this.contentSize - maxItemSize) / 2.0f) + this.folderIcon.getPaddingTop() - (FolderRingMetrics.ringPadding * (1.5f - ((0.85f * this.baseScale) * this.extraScale)));
        // With contentSize 100, innerSize 80 and spread 19.2, the left slot starts near -5.7, the
        // right near 35.1 and the centre at 10, so each side item sticks out about 15.7 past the
        // centre one.
        float xOffset = xPos2 < 0.0f ? center - (spreadAdjust + (this.innerSize / 2) + scaleAdjust) : xPos2 > 0.0f ? (center + (spreadAdjust + (this.innerSize / 2) + scaleAdjust)) - maxItemSize : center - (this.innerSize / 2);
        float s = scale * this.contentScale;
        // This alpha is tint strength, not opacity: (int) (80 / 3) gives 26 for each side slot and
        // 0 for the centre.
        int scaledItemSize = (int) (80.0f * Math.abs(xPos2));
        if (dest == null) {
            dest = new PreviewItem(xOffset, yOffset, s, scaledItemSize);
        } else {
            dest.x = xOffset;
            dest.y = yOffset;
            dest.scale = s;
            dest.alpha = scaledItemSize;
        }
        return dest;
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void animateDrawable(Drawable drawable, int duration, AnimatorListenerAdapter onCompleteRunnable) {
        applyDrawableSize(drawable);
        // A fresh item rather than scratch, so later computeItem calls on scratch cannot move the
        // animation's end point.
        PreviewItem finalItem = computeItem(0, null);
        // The start point centres the drawable's intrinsic size in the content square, lowered by
        // half the top padding; all these divisions are on ints and drop fractions.
        float transX = (this.contentSize - drawable.getIntrinsicWidth()) / 2;
        float transY = ((this.contentSize - drawable.getIntrinsicHeight()) / 2) + (this.folderIcon.getPaddingTop() / 2);
        this.animItem.drawable = drawable;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        ValueAnimator.AnimatorUpdateListener valueAnimatorUpdateListener = new FanAnimatorUpdate(this, transX, finalItem, transY);
        AnimatorListenerAdapter animatorListenerAdapter = new FanAnimatorListener(this, onCompleteRunnable);
        va.addUpdateListener(valueAnimatorUpdateListener);
        va.addListener(animatorListenerAdapter);
        va.setDuration(duration);
        va.start();
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void animateToTarget(DragLayer drawableLayer, DragView dragView, Rect inFrom, Rect to, float zoom, int drawableIndex, Runnable finishAnimationRunnable) {
        int[] curCenter = new int[2];
        this.scratch = computeItem(drawableIndex, this.scratch);
        // Adds the same offsets drawItem adds, so the centre below is where draw paints this slot.
        this.scratch.x += this.offsetX;
        this.scratch.y += this.offsetY;
        // The drawable is bounded to previewSize and scaled by scale, so half of scale *
        // previewSize reaches the item's centre.
        float xPos = this.scratch.x + ((this.scratch.scale * this.previewSize) / 2.0f);
        float yPos = this.scratch.y + ((this.scratch.scale * this.previewSize) / 2.0f);
        curCenter[0] = Math.round(xPos);
        curCenter[1] = Math.round(yPos);
        float dragViewScale = this.scratch.scale;
        curCenter[0] = Math.round(curCenter[0] * zoom);
        curCenter[1] = Math.round(curCenter[1] * zoom);
        // Moves the caller's rect so the drag view's centre, not its corner, lands on the slot
        // centre scaled by zoom.
        to.offset(curCenter[0] - (dragView.getMeasuredWidth() / 2), curCenter[1] - (dragView.getMeasuredHeight() / 2));
        // Indices of 3 and above share the centre slot with index 0, so they finish at alpha 0
        // instead of 0.5.
        float finalAlpha = drawableIndex >= 3 ? 0.0f : 0.5f;
        drawableLayer.animateView(dragView, inFrom, to, finalAlpha, dragViewScale * zoom, zoom * dragViewScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), finishAnimationRunnable, 0, null);
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void draw(Canvas canvas) {
        if (this.folderIcon.getInfo().hidden) {
            return;
        }
        Folder folder = this.folderIcon.getFolder();
        if (folder == null) {
            return;
        }
        if (folder.getItemCount() != 0 || this.animating) {
            ArrayList iconViews = folder.getItemViews();
            if (this.animating) {
                applyDrawableSize(this.animItem.drawable);
            } else {
                // Index 1 of getCompoundDrawables is the drawable above the text.
                applyDrawableSize(((TextView) iconViews.get(0)).getCompoundDrawables()[1]);
            }
            if (this.animating) {
                drawItem(canvas, this.animItem);
                return;
            }
            // Side items are drawn first so the front item ends up on top.
            int width = Math.min(iconViews.size(), 3);
            // Traced by count: 3 items draw index 1 on the left, then 2 on the right, then 0; 2
            // items skip the first loop, draw index 1 on the left, then 0; 1 item draws only index
            // 0.
            int start = (width - 1) / 2;
            for (int xPos = 1; xPos < start + 1; xPos++) {
                Drawable d = ((TextView) iconViews.get(xPos)).getCompoundDrawables()[1];
                this.scratch = computeItem(xPos, this.scratch);
                this.scratch.drawable = d;
                drawItem(canvas, this.scratch);
            }
            for (int xPos2 = width - 1; xPos2 >= start + 1; xPos2--) {
                Drawable d2 = ((TextView) iconViews.get(xPos2)).getCompoundDrawables()[1];
                this.scratch = computeItem(xPos2, this.scratch);
                this.scratch.drawable = d2;
                drawItem(canvas, this.scratch);
            }
            if (width > 0) {
                Drawable d3 = ((TextView) iconViews.get(0)).getCompoundDrawables()[1];
                this.scratch = computeItem(0, this.scratch);
                this.scratch.drawable = d3;
                drawItem(canvas, this.scratch);
            }
        }
    }

    /**
     * Translates to the slot plus the layout offsets and scales a previewSize square; save and
     * restore keep this from reaching later items.
     */
    private void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.x + this.offsetX, item.y + this.offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable d = item.drawable;
        canvas.setDrawFilter(drawFilter);
        if (d != null) {
            // These are the folder item's own drawables, so the colour filter and bitmap filtering
            // set here are undone right after drawing.
            d.setBounds(0, 0, this.previewSize, this.previewSize);
            d.setFilterBitmap(true);
            // SRC_ATOP paints black only over the drawable's own pixels, so alpha 26 darkens a
            // side item by about 10% and alpha 0 leaves the centre unchanged.
            d.setColorFilter(Color.argb(item.alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
        }
        canvas.restore();
    }
}
