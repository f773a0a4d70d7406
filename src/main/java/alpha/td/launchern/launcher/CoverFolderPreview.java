package alpha.td.launchern.launcher;

/**
 * Style 5, and always for built-in and pinned folders: the cover image fills the tile and up to
 * three small items run along its bottom edge.
 */
final class CoverFolderPreview extends SlotFolderPreview {

    private CoverFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
    }

    CoverFolderPreview(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    @Override
    public final int getStyle() {
        return 5;
    }

    @Override
    final int getSlotCount() {
        return 3;
    }

    @Override
    final PreviewItem computeItem(int i, PreviewItem dest) {
        int slot = Math.min(i, getSlotCount() - 1);
        float cell = this.contentSize / (float) getSlotCount();
        float size = cell * 0.8f;
        float x = (slot * cell) + ((cell - size) / 2.0f);
        float y = this.contentSize - size;
        float scale = this.previewSize == 0 ? 0.0f : size / this.previewSize;
        return fill(dest, x, y, scale, 0);
    }
}
