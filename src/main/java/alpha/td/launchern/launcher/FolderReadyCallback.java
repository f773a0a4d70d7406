/*
 * Completion callback that calls its folder's onFolderReady once the awaited operation finishes.
 */
package alpha.td.launchern.launcher;

final class FolderReadyCallback implements FolderCallback {
    final Folder folder;

    FolderReadyCallback(Folder paramFolder) {
        folder = paramFolder;
    }

    @Override
    public final void onComplete() {
        folder.onFolderReady();
    }
}
