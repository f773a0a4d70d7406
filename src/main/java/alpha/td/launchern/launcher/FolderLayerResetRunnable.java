/*
 * Runnable that clears the folder view's own layer type when run. FolderContentLayerResetRunnable
 * does the same for the folder's content view only.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    /**
     * View.LAYER_TYPE_NONE drops the folder's layer.
     */
    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
