/*
 * Paints a folder icon's preview as a grid of the first six items, three per row in two rows.
 * layout caches sizes and offsets that computeItem and drawItem need, so it must run first;
 * computeItem places an index in a cell and draw paints the cells through drawItem.
 * animateDrawable moves a new icon into the first cell and animateToTarget sends a dragged view to
 * a cell's centre, both reusing computeItem.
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

final class GridFolderPreview6 extends FolderPreviewRenderer {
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

    private GridFolderPreview6(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.scratch = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.animItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        // A height of -1 makes the first layout call with a real height fill the cached sizes.
        this.h = -1;
        this.baseScale = 1.0f;
        this.extraScale = 1.0f;
    }

    GridFolderPreview6(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final int getStyle() {
        return 3;
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void layout(int w, int h) {
        this.baseScale = FolderIcon.getIconScale(this.folderIcon.getContext(), this.folderIcon.getInfo());
        this.extraScale = SettingsPrefs.getExtraScale(this.folderIcon.getContext());
        // previewSize uses baseScale with no further factor; cached sizes are rebuilt only when
        // previewSize or h changes.
        int newPreviewSize = (int) (this.baseScale * w);
        if (this.previewSize != newPreviewSize || this.h != h) {
            this.previewSize = newPreviewSize;
            this.h = h;
            this.contentSize = (int) (((FolderRingMetrics.iconSize - (FolderRingMetrics.ringPadding * 2)) * this.baseScale) + 0.0f);
            // Needs the launcher from AppHolder at layout time; offsetY lowers the grid by a whole
            // cell height plus the ring padding, both scaled by baseScale.
            DeviceProfile dp = AppHolder.getInstance().getLauncher().getDeviceProfile();
            this.offsetX = (this.h - this.contentSize) / 2;
            this.offsetY = (int) ((dp.cellHeight + FolderRingMetrics.ringPadding) * this.baseScale);
        }
    }

    private PreviewItem computeItem(int i, PreviewItem dest) {
        float xOffset;
        float yOffset;
        float scale = this.contentSize * 0.85f;
        // A previewSize square scaled by scale2 comes out at 0.85 of contentSize split over three
        // columns; e.g. contentSize 90 and previewSize 100 give scale2 0.255 and items 25.5 pixels
        // wide.
        float scale2 = scale / (this.previewSize * 3);
        if (i < 6) {
            // 3 columns, rows start one item height down.
            int xPos = i % 3;
            int yPos = (i / 3) + 1;
            // Cells step by exactly one item size, with no gap, after a left margin of ringPadding
            // * extraScale * baseScale; with the numbers above, index 4 is column 1, row 2, at x
            // 25.5 plus the margin and y 51 plus top padding minus the lift.
            xOffset = (xPos * (this.previewSize * scale2)) + (FolderRingMetrics.ringPadding * this.extraScale * this.baseScale) + 0.0f;
            // The lift is half the ring padding times extraScale divided by baseScale, so a
            // smaller baseScale lifts the grid further.
            yOffset = (yPos * (this.previewSize * scale2)) + this.folderIcon.getPaddingTop() - (FolderRingMetrics.ringPadding / 2.0f * this.extraScale / this.baseScale);
        } else {
            // Indices of 6 and above, which draw never reaches but animateToTarget can receive,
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
        ValueAnimator.AnimatorUpdateListener valueAnimatorUpdateListener = new GridAnimatorUpdate6(this, transX, finalItem, transY);
        AnimatorListenerAdapter animatorListenerAdapter = new GridAnimatorListener6(this, onCompleteRunnable);
        va.addUpdateListener(valueAnimatorUpdateListener);
        va.addListener(animatorListenerAdapter);
        va.setDuration(duration);
        va.start();
    }

    @Override // alpha.td.launchern.launcher.FolderPreviewRenderer
    public final void animateToTarget(DragLayer drawableLayer, DragView dragView, Rect inFrom, Rect to, float zoom, int drawableIndex, Runnable finishAnimationRunnable) {
        int[] curCenter = new int[2];
        this.scratch = computeItem(drawableIndex, this.scratch);
        this.scratch.x += this.offsetX;
        // Adds the same offsets drawItem adds, so the centre below is where draw paints the cell.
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
                // Items past the sixth are not drawn; cells only touch and never overlap, so order
                // does not matter.
                for (int xPos = 0; xPos < Math.min(iconViews.size(), 6); xPos++) {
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
     * Translates to the cell plus the layout offsets and scales the previewSize square down to
     * cell size; save and restore keep this from reaching later items.
     */
    private void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.x + this.offsetX, item.y + this.offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable d = item.drawable;
        canvas.setDrawFilter(drawFilter);
        if (d != null) {
            d.setBounds(0, 0, this.previewSize, this.previewSize);
            d.setFilterBitmap(true);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
        }
        canvas.restore();
    }
}
