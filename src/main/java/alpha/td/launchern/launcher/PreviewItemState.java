/*
 * Mutable position, scale and index for one item in a folder icon's preview; all start at zero.
 */
package alpha.td.launchern.launcher;

final class PreviewItemState {
    final FolderIcon folderIcon;
    float posX, posY, scale;
    int index;

    PreviewItemState(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        posX = 0;
        posY = 0;
        scale = 0;
        index = 0;
    }
}
