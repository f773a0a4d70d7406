package alpha.td.launchern.launcher;

/**
 * Style 4: up to four items side by side in one row across the middle of the box.
 */
final class LineFolderPreview extends SlotFolderPreview {

    private LineFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
    }

    LineFolderPreview(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    @Override
    public final int getStyle() {
        return 4;
    }

    @Override
    final int getSlotCount() {
        return 4;
    }

    @Override
    final PreviewItem computeItem(int i, PreviewItem dest) {
        int slot = Math.min(i, getSlotCount() - 1);
        float cell = this.contentSize / (float) getSlotCount();
        // A tenth of each cell is left as the gap between neighbours.
        float size = cell * 0.9f;
        float x = (slot * cell) + ((cell - size) / 2.0f);
        float y = (this.contentSize - size) / 2.0f;
        float scale = this.previewSize == 0 ? 0.0f : size / this.previewSize;
        return fill(dest, x, y, scale, 0);
    }
}
