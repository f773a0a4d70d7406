package alpha.td.launchern.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A labelled button of the drop-target bar. It is told when a drag starts (and decides in
 * onDragStart whether it takes part), is highlighted while the dragged item is over it and acts
 * on the item in acceptDrop.
 */
public abstract class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener {

    protected Launcher launcher;
    /** Text colour while an item is over the target. */
    protected int hoverColor;
    /** Whether the target takes part in the running drag. */
    protected boolean active;
    /** Time of the highlight's cross-fade. */
    protected int transitionDuration;
    /** The drag over this target, from onDragEnter to onDragExit. */
    private DragObject hovered;

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        transitionDuration = 150;
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
    }

    /** The icon shown with the label (the first compound drawable set), or null. */
    protected Drawable getCurrentDrawable() {
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    /** Acts on the dropped item; returns whether the item was taken. */
    public abstract boolean acceptDrop(DragObject d);

    /** A drag starts from source: the target sets active and shows or hides itself. */
    public abstract void onDragStart(DragSource source, Object info);

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        onDragStart(source, info);
    }

    @Override
    public void onDragEnd() {
        hovered = null;
    }

    public void onDragEnter(DragObject d) {
        hovered = d;
    }

    public void onDragExit(DragObject d) {
        hovered = null;
    }

    @Override
    public void onDragExit() {
        if (hovered != null) {
            onDragExit(hovered);
        }
    }

    @Override
    public void onDrop(View source, DragObject d, boolean accessibleDrag, boolean isFlingToDelete) {
        acceptDrop(d);
    }

    @Override
    public boolean isDropEnabled() {
        return active;
    }
}
