/*
 * Callbacks a folder sends to its observers: a title change, an item update or removal, and
 * dismissal.
 */
package alpha.td.launchern.launcher;

interface FolderListener {

    public abstract void onTitleChanged(CharSequence title);

    public abstract void onItemUpdated(DragItem item, boolean animate);
    public abstract void onItemRemoved(DragItem item);

    public abstract void onDismissed();
}
