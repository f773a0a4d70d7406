/*
 * Runnable that ends the given folder icon's tap animation through FolderIcon.endTapAnimation when
 * run.
 */
package alpha.td.launchern.launcher;

final class FolderIconUpdater implements Runnable {
    final FolderIcon icon;
    
    FolderIconUpdater(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public final void run() {
        FolderIcon.endTapAnimation(icon);
    }
}
