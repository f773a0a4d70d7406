package alpha.td.launchern.launcher;

import android.animation.Animator;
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

/**
 * The part the stack, line, cover and classic previews share: the items are drawn into a square
 * content box over the folder's preview image, each in a slot that the subclass places.
 * Slot positions exclude offsetX/offsetY, which drawItem adds.
 */
abstract class SlotFolderPreview extends FolderPreviewRenderer {
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    final PreviewItem animItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
    boolean animating;
    float baseScale = 1.0f;
    float extraScale = 1.0f;
    int contentSize;
    int previewSize;
    private int h = -1;
    private int offsetX;
    private int offsetY;
    private PreviewItem scratch = new PreviewItem(0.0f, 0.0f, 0.0f, 0);

    SlotFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
    }

    /** How many items have a slot. */
    abstract int getSlotCount();

    /** The first item drawn; the classic preview leaves item 0 to the preview image. */
    int getFirstSlot() {
        return 0;
    }

    /**
     * Fills dest (or a new item when it is null) with slot i: its place in the content box, the
     * scale of a previewSize-square drawable and the darkening alpha. Indices past the last slot
     * take the last slot.
     */
    abstract PreviewItem computeItem(int i, PreviewItem dest);

    static PreviewItem fill(PreviewItem dest, float x, float y, float scale, int alpha) {
        if (dest == null) {
            return new PreviewItem(x, y, scale, alpha);
        }
        dest.x = x;
        dest.y = y;
        dest.scale = scale;
        dest.alpha = alpha;
        return dest;
    }

    @Override
    public final void layout(int w, int h) {
        this.baseScale = FolderIcon.getIconScale(this.folderIcon.getContext(), this.folderIcon.getInfo());
        this.extraScale = SettingsPrefs.getExtraScale(this.folderIcon.getContext());
        float previewScale = this.baseScale * 0.88f * this.extraScale;
        int newPreviewSize = (int) (w * previewScale);
        if (this.previewSize != newPreviewSize || this.h != h) {
            this.previewSize = newPreviewSize;
            this.h = h;
            this.contentSize = (int) ((FolderRingMetrics.iconSize - (FolderRingMetrics.ringPadding * 2)) * previewScale);
            this.offsetX = (this.h - this.contentSize) / 2;
        }
        // The box sits on the preview image, which the layout may have moved down.
        int top = this.folderIcon.previewView != null ? this.folderIcon.previewView.getTop() : this.folderIcon.getPaddingTop();
        this.offsetY = top + (int) (FolderRingMetrics.ringPadding * previewScale);
    }

    @Override
    public final void animateDrawable(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
        applyDrawableSize(drawable);
        PreviewItem target = computeItem(getFirstSlot(), null);
        float startX = (this.contentSize - drawable.getIntrinsicWidth()) / 2;
        float startY = (this.contentSize - drawable.getIntrinsicHeight()) / 2;
        this.animItem.drawable = drawable;
        this.animItem.alpha = 0;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new SlotAnimatorUpdate(this, startX, target, startY));
        va.addListener(new SlotAnimatorListener(this, listener));
        va.setDuration(duration);
        va.start();
    }

    @Override
    public final void animateToTarget(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float zoom, int index, Runnable onComplete) {
        this.scratch = computeItem(index, this.scratch);
        float centerX = this.scratch.x + this.offsetX + (this.scratch.scale * this.previewSize) / 2.0f;
        float centerY = this.scratch.y + this.offsetY + (this.scratch.scale * this.previewSize) / 2.0f;
        int x = Math.round(Math.round(centerX) * zoom);
        int y = Math.round(Math.round(centerY) * zoom);
        to.offset(x - (dragView.getMeasuredWidth() / 2), y - (dragView.getMeasuredHeight() / 2));
        // Items without a slot of their own fade out on the way.
        float finalAlpha = index >= getSlotCount() ? 0.0f : 0.5f;
        float scale = this.scratch.scale * zoom;
        dragLayer.animateView(dragView, from, to, finalAlpha, scale, scale, 400, new DecelerateInterpolator(2.0f),
                new AccelerateInterpolator(2.0f), onComplete, 0, null);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.folderIcon.getInfo().hidden) {
            return;
        }
        Folder folder = this.folderIcon.getFolder();
        if (folder == null || (folder.getItemCount() == 0 && !this.animating)) {
            return;
        }
        ArrayList views = folder.getItemViews();
        if (this.animating) {
            applyDrawableSize(this.animItem.drawable);
            drawItem(canvas, this.animItem);
            return;
        }
        applyDrawableSize(((TextView) views.get(0)).getCompoundDrawables()[1]);
        int count = Math.min(views.size(), getFirstSlot() + getSlotCount());
        // Back to front: slot 0 is the front one.
        for (int i = count - 1; i >= getFirstSlot(); i--) {
            this.scratch = computeItem(i, this.scratch);
            this.scratch.drawable = ((TextView) views.get(i)).getCompoundDrawables()[1];
            drawItem(canvas, this.scratch);
        }
    }

    /**
     * The drawable belongs to an item view of the folder: its bounds and filters are put back.
     */
    private void drawItem(Canvas canvas, PreviewItem item) {
        Drawable d = item.drawable;
        if (d == null) {
            return;
        }
        canvas.save();
        canvas.translate(item.x + this.offsetX, item.y + this.offsetY);
        canvas.scale(item.scale, item.scale);
        canvas.setDrawFilter(drawFilter);
        Rect oldBounds = new Rect(d.getBounds());
        d.setBounds(0, 0, this.previewSize, this.previewSize);
        d.setFilterBitmap(true);
        if (item.alpha > 0) {
            d.setColorFilter(Color.argb(item.alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        d.draw(canvas);
        d.clearColorFilter();
        d.setFilterBitmap(false);
        d.setBounds(oldBounds);
        canvas.setDrawFilter(null);
        canvas.restore();
    }

    /**
     * Moves animItem from the start point at scale 1 into its slot as the fraction goes from 0
     * to 1.
     */
    private static final class SlotAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
        private final SlotFolderPreview preview;
        private final float startX;
        private final PreviewItem target;
        private final float startY;

        SlotAnimatorUpdate(SlotFolderPreview preview, float startX, PreviewItem target, float startY) {
            this.preview = preview;
            this.startX = startX;
            this.target = target;
            this.startY = startY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float f = ((Float) animator.getAnimatedValue()).floatValue();
            this.preview.animItem.x = this.startX + ((this.target.x - this.startX) * f);
            this.preview.animItem.y = this.startY + ((this.target.y - this.startY) * f);
            this.preview.animItem.scale = ((this.target.scale - 1.0f) * f) + 1.0f;
            this.preview.folderIcon.invalidate();
        }
    }

    /**
     * Keeps the animating flag set while the animation runs and passes the events on.
     */
    private static final class SlotAnimatorListener extends AnimatorListenerAdapter {
        private final SlotFolderPreview preview;
        private final AnimatorListenerAdapter listener;

        SlotAnimatorListener(SlotFolderPreview preview, AnimatorListenerAdapter listener) {
            this.preview = preview;
            this.listener = listener;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            this.preview.animating = true;
            if (this.listener != null) {
                this.listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.preview.animating = false;
            if (this.listener != null) {
                this.listener.onAnimationEnd(animation);
            }
        }
    }
}
