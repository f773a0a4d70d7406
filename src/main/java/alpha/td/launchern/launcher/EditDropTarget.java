/*
 * Drop target shown during drags that opens the item editor for a dragged app instead of taking
 * the drop. onDragStart makes it active only for drags from AppsCustomizePagedView and hides its
 * parent for any other source. Enter and exit run a cross-fade drawable and switch between the
 * hover colour and the text colours saved at inflation. acceptDrop always returns false after
 * opening the editor for AppInfo or DragItem payloads.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class EditDropTarget extends ButtonDropTarget {
    /**
     * Saved at inflation so the hover colour can be undone on drag start and on an exit that does
     * not end in a drop.
     */
    private ColorStateList originalTextColors;
    /**
     * Set to null when there is no current drawable, which is why each use checks it.
     */
    private TransitionDrawable crossFadeDrawable;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.originalTextColors = getTextColors();
        this.hoverColor = getResources().getColor(2131361876);
        this.crossFadeDrawable = (TransitionDrawable) getCurrentDrawable();
        if (this.crossFadeDrawable != null) {
            this.crossFadeDrawable.setCrossFadeEnabled(true);
        }
        // In landscape on screens that are not large, the label is cleared and
        // only the drawable remains.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !AppHolder.getInstance().isLargeScreen()) {
            setText("");
        }
    }

    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        // The editor opens only for AppInfo or DragItem payloads; other payloads fall through. In
        // every case the method returns false and sets deferDragViewCleanup to false.
        if ((dragObject.dragInfo instanceof AppInfo) || (dragObject.dragInfo instanceof DragItem)) {
            launcher.createItemEditor(null, TargetType.APPS_CUSTOMIZE).showEditor((ItemInfo) dragObject.dragInfo);
        }
        dragObject.deferDragViewCleanup = false;
        return false;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        boolean z;
        int i = View.VISIBLE;
        // Only drags from AppsCustomizePagedView activate this target. For any other source the
        // parent container is set to GONE.
        if (source instanceof AppsCustomizePagedView) {
            z = true;
        } else {
            z = false;
        }
        this.active = z;
        if (this.crossFadeDrawable != null) {
            this.crossFadeDrawable.resetTransition();
        }
        setTextColor(this.originalTextColors);
        if (getParent() != null) {
            ViewGroup view = (ViewGroup) getParent();
            if (!this.active) {
                i = View.GONE;
            }
            view.setVisibility(i);
        }
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        // active is cleared after the base class has finished its own end-of-drag handling.
        this.active = false;
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        super.onDragEnter(dragObject);
        if (this.crossFadeDrawable != null) {
            this.crossFadeDrawable.startTransition(transitionDuration);
        }
        setTextColor(this.hoverColor);
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        super.onDragExit(dragObject);
        // When the drag ended in a drop, the hover drawable state and hover colour are left in
        // place; otherwise both are reset.
        if (!dragObject.dragComplete) {
            if (this.crossFadeDrawable != null) {
                this.crossFadeDrawable.resetTransition();
            }
            setTextColor(this.originalTextColors);
        }
    }
}
