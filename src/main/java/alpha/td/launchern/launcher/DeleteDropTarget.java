/*
 * Removes a dragged home screen item in two steps. onDragStart shows or hides the bar holding this
 * target for each drag, and onDragEnter and onDragExit switch the label between its inflated
 * colors and the hover tint. The deletion itself runs in acceptDrop: the database is updated by
 * item kind first, then the item's view is taken out of the cell layout that holds it.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop target that takes an item off the home screen: its view leaves the page or the dock and
 * its row leaves the database (a folder with its items, a widget with its widget id). It shows
 * only while an item of the workspace is dragged.
 */
public class DeleteDropTarget extends ButtonDropTarget {

    private ColorStateList originalTextColors;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Kept so each new drag and each exit can bring back the inflated colors after the hover
        // tint.
        originalTextColors = getTextColors();
        hoverColor = getResources().getColor(R.color.delete_target_hover_tint);
    }

    /** An app or shortcut dragged from a page or the dock. */
    static boolean isWorkspaceItem(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof DragItem;
    }

    static boolean isWorkspaceFolder(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof FolderInfo;
    }

    static boolean isWorkspaceWidget(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof LauncherAppWidgetInfo;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        // The three checks cover apps and shortcuts, folders and widgets; any other dragged item
        // falls through and the drop is refused.
        if (isWorkspaceItem(d)) {
            LauncherModel.deleteItemFromDatabase(launcher, item);
        } else if (isWorkspaceFolder(d)) {
            LauncherModel.deleteFolderFromDatabase(launcher, (FolderInfo) item);
        } else if (isWorkspaceWidget(d)) {
            // A widget gives up its row, its place in the launcher and its id in the widget host,
            // in that order.
            LauncherModel.deleteItemFromDatabase(launcher, item);
            launcher.removeAppWidget((LauncherAppWidgetInfo) item);
            launcher.getAppWidgetHost().deleteAppWidgetId(((LauncherAppWidgetInfo) item).appWidgetId);
        } else {
            return false;
        }
        // The view is looked up after the rows are gone; if it is in no cell layout, nothing is
        // removed from a page.
        Workspace workspace = launcher.getWorkspace();
        View view = workspace.findViewForItem(item);
        CellLayout layout = workspace.getParentCellLayoutForView(view);
        if (layout != null) {
            layout.removeView(view);
        }
        return true;
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        // Any workspace item makes the target active, though acceptDrop handles only the three
        // kinds above; a drag from anywhere else hides the whole parent bar.
        active = source instanceof Workspace && info instanceof ItemInfo;
        setTextColor(originalTextColors);
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(active ? VISIBLE : GONE);
        }
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        active = false;
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        setTextColor(hoverColor);
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        // A completed drag means the item was dropped here, so the hover tint stays until the next
        // drag resets it.
        if (!d.dragComplete) {
            setTextColor(originalTextColors);
        }
    }
}
