/*
 * Deferred step that adds a pending dropped item to the launcher at cellX, cellY and the
 * workspace's current target cell, choosing the launcher method by item type.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetItemInfo;

final class ItemAddRunnable implements Runnable {

    private final long cellY;
    final Workspace workspace;
    private final ItemInfo info;
    private final long cellX;
    private final PendingAddItemInfo item;

    ItemAddRunnable(Workspace workspace, PendingAddItemInfo pendingAddItemInfo, ItemInfo itemInfo, long cellX, long cellY) {
        this.workspace = workspace;
        this.item = pendingAddItemInfo;
        this.info = itemInfo;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public final void run() {
        int[] spanXY;
        // Type 1 goes through addShortcutFromDrop. Type 4 must be a WidgetItemInfo and also passes
        // a span. Any other type throws IllegalStateException.
        switch (this.item.itemType) {
            case 1:
                workspace.launcher.addShortcutFromDrop(this.item.componentName, this.cellX, this.cellY, workspace.targetCell);
                return;
            case 4:
                // The span comes from info, not from the pending item.
                spanXY = new int[]{this.info.spanX, this.info.spanY};
                workspace.launcher.addAppWidgetFromDrop((WidgetItemInfo) this.item, this.cellX, this.cellY, workspace.targetCell, spanXY);
                return;
            default:
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
        }
    }
}
