/*
 * Completion callback that passes the folder's pendingItems and pendingTarget to
 * Folder.access$2700, so both fields must be set before completion fires.
 */
package alpha.td.launchern.launcher;

final class FolderRefreshCallback implements FolderCallback {
    final Folder folder;

    FolderRefreshCallback(Folder paramFolder) {
        folder = paramFolder;
    }

    @Override
    public final void onComplete() {
        Folder.access$2700(folder, folder.pendingItems, folder.pendingTarget);
    }
}
