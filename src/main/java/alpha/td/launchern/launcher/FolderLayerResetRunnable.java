package alpha.td.launchern.launcher;

final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    /**
     * Layer type 0 is View.LAYER_TYPE_NONE, which drops the folder's layer.
     */
    @Override
    public final void run() {
        folder.setLayerType(0, null);
    }
}
