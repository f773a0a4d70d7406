/*
 * Paints a folder icon's preview as a two by two grid of the first four items, in folder order.
 * layout caches the sizes and offsets that computeItem and drawItem depend on, so it must run
 * first; computeItem turns an index into a cell position and scale, and draw paints each cell
 * through drawItem. animateDrawable slides a new icon into the first cell and animateToTarget
 * sends a dragged view to a cell's centre, both reusing computeItem.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class GridFolderPreview4 extends FolderPreviewRenderer {
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    PreviewItem animItem;
    private float baseScale;
    boolean animating;
    private int contentSize;
    private float extraScale;
    private int h;
    private int offsetX;
    private int offsetY;
    private int previewSize;
    private PreviewItem scratch;

    private GridFolderPreview4(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.scratch = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.animItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        // A height of -1 makes the first layout call with a real height fill the cached sizes.
        this.h = -1;
        this.baseScale = 1.0f;
        this.extraScale = 1.0f;
    }

    GridFolderPreview4(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final int getStyle() {
        return 2;
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void layout(int w, int h) {
        this.baseScale = FolderIcon.getIconScale(this.folderIcon.getContext(), this.folderIcon.getInfo());
        this.extraScale = SettingsPrefs.getExtraScale(this.folderIcon.getContext());
        // The preview scale is baseScale times 0.792; e.g. w 100 and baseScale 1 give previewSize
        // 79. Cached sizes are rebuilt only when previewSize or h changes.
        float previewScale = this.baseScale * 0.88f * 0.9f;
        int newPreviewSize = (int) (w * previewScale);
        if (this.previewSize != newPreviewSize || this.h != h) {
            this.previewSize = newPreviewSize;
            this.h = h;
            this.contentSize = (int) (((FolderRingMetrics.iconSize - (FolderRingMetrics.ringPadding * 2)) * previewScale) + 0.0f);
            // offsetX centres the content in h but shifts it left by 2.5% of previewSize; offsetY
            // sits 5% of previewSize below the scaled ring padding.
            this.offsetX = (int) (((this.h - this.contentSize) - (this.previewSize * 0.05f)) / 2.0f);
            this.offsetY = (int) ((FolderRingMetrics.ringPadding * previewScale) + 0.0f + (this.previewSize * 0.05f));
        }
    }

    private PreviewItem computeItem(int i, PreviewItem dest) {
        float xOffset;
        float yOffset;
        float scale = this.contentSize * 1.0f;
        // A previewSize square scaled by scale2 comes out exactly half of contentSize wide.
        float scale2 = scale / (this.previewSize * 2);
        if (i < 4) {
            // 2x2 grid: column is i % 2, row is i / 2.
            int xPos = i % 2;
            int yPos = i / 2;
            // This lift shrinks as baseScale * extraScale grows and turns into a downward shift
            // once 0.85 * baseScale * extraScale exceeds 1.5.
            float paddingAdjust = FolderRingMetrics.ringPadding * (1.5f - ((0.85f * this.baseScale) * this.extraScale));
            // Cells step by half of contentSize plus 5% of previewSize, so they never overlap;
            // e.g. contentSize 80 and previewSize 90 give scale2 0.444 and a step of 44.5, putting
            // index 3 at x 44.5 and y 44.5 plus top padding minus the lift.
            xOffset = (scale2 + 0.05f) * this.previewSize * xPos;
            yOffset = (yPos * ((scale2 + 0.05f) * this.previewSize)) + this.folderIcon.getPaddingTop() + 0.0f + (-paddingAdjust);
        } else {
            // Indices of 4 and above, which draw never reaches but animateToTarget can receive,
            // are centred in the content square.
            xOffset = (this.contentSize - (this.previewSize * scale2)) / 2.0f;
            yOffset = 0.0f + ((this.contentSize - (this.previewSize * scale2)) / 2.0f) + (this.folderIcon.getPaddingTop() / 2);
        }
        if (dest == null) {
            dest = new PreviewItem(xOffset, yOffset, scale2, 255);
        } else {
            dest.x = xOffset;
            dest.y = yOffset;
            dest.scale = scale2;
            dest.alpha = 255;
        }
        return dest;
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void animateDrawable(Drawable drawable, int duration, AnimatorListenerAdapter onCompleteRunnable) {
        applyDrawableSize(drawable);
        // A fresh item, so later computeItem calls on scratch cannot move the animation's end
        // point.
        PreviewItem finalItem = computeItem(0, null);
        // The start centres the drawable's intrinsic size in the content square, lowered by half
        // the top padding, using integer division.
        float transX = (this.contentSize - drawable.getIntrinsicWidth()) / 2;
        float transY = ((this.contentSize - drawable.getIntrinsicHeight()) / 2) + (this.folderIcon.getPaddingTop() / 2);
        this.animItem.drawable = drawable;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        ValueAnimator.AnimatorUpdateListener valueAnimatorUpdateListener = new GridAnimatorUpdate4(this, transX, finalItem, transY);
        AnimatorListenerAdapter animatorListenerAdapter = new GridAnimatorListener4(this, onCompleteRunnable);
        va.addUpdateListener(valueAnimatorUpdateListener);
        va.addListener(animatorListenerAdapter);
        va.setDuration(duration);
        va.start();
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void animateToTarget(DragLayer drawableLayer, DragView dragView, Rect inFrom, Rect to, float zoom, int drawableIndex, Runnable finishAnimationRunnable) {
        int[] curCenter = new int[2];
        this.scratch = computeItem(drawableIndex, this.scratch);
        // Adds the same offsets drawItem adds, so the centre below is where draw paints the cell.
        this.scratch.x += this.offsetX;
        this.scratch.y += this.offsetY;
        float xPos = this.scratch.x + ((this.scratch.scale * this.previewSize) / 2.0f);
        float yPos = this.scratch.y + ((this.scratch.scale * this.previewSize) / 2.0f);
        curCenter[0] = Math.round(xPos);
        curCenter[1] = Math.round(yPos);
        float dragViewScale = this.scratch.scale;
        curCenter[0] = Math.round(curCenter[0] * zoom);
        curCenter[1] = Math.round(curCenter[1] * zoom);
        // Moves the caller's rect so the drag view's centre lands on the cell centre scaled by
        // zoom.
        to.offset(curCenter[0] - (dragView.getMeasuredWidth() / 2), curCenter[1] - (dragView.getMeasuredHeight() / 2));
        drawableLayer.animateView(dragView, inFrom, to, 0.5f, dragViewScale * zoom, zoom * dragViewScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), finishAnimationRunnable, 0, null);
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
            if (!this.animating) {
                // Items past the fourth are not drawn; order does not matter because cells do not
                // overlap.
                for (int xPos = 0; xPos < Math.min(iconViews.size(), 4); xPos++) {
                    Drawable d = ((TextView) iconViews.get(xPos)).getCompoundDrawables()[1];
                    this.scratch = computeItem(xPos, this.scratch);
                    this.scratch.drawable = d;
                    drawItem(canvas, this.scratch);
                }
                return;
            }
            drawItem(canvas, this.animItem);
        }
    }

    /**
     * Saves and restores the drawable's own bounds around drawing, so the previewSize bounds apply
     * only to this pass.
     */
    private void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.x + this.offsetX, item.y + this.offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable d = item.drawable;
        canvas.setDrawFilter(drawFilter);
        Rect mOldBounds = new Rect();
        if (d != null) {
            mOldBounds.set(d.getBounds());
            d.setBounds(0, 0, this.previewSize, this.previewSize);
            d.setFilterBitmap(true);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(mOldBounds);
        }
        canvas.restore();
    }
}
