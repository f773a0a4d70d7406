/*
 * Runnable that removes an item from the icon's pending views, shows it in the folder, then
 * invalidates the icon so its preview redraws.
 */
package alpha.td.launchern.launcher;

final class RemoveItemRunnable implements Runnable {
    final FolderIcon icon;
    private final DragItem item;
    
    RemoveItemRunnable(FolderIcon icon, DragItem item) {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public final void run() {
        icon.pendingViews.remove(item);
        icon.folder.showItem(item);
        icon.invalidate();
    }
}
