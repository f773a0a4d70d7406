package alpha.td.launchern.launcher;

/**
 * A folder without a cover: the preview image shows the first item at full size, and the next
 * three are drawn small over its lower right corner, overlapping from right to left.
 */
final class ClassicFolderPreview extends SlotFolderPreview {

    private ClassicFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
    }

    ClassicFolderPreview(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    /**
     * No style index: FolderIcon rebuilds a renderer by style only for folders with a cover.
     */
    @Override
    public final int getStyle() {
        return -1;
    }

    @Override
    final int getSlotCount() {
        return 3;
    }

    @Override
    final int getFirstSlot() {
        return 1;
    }

    @Override
    final PreviewItem computeItem(int i, PreviewItem dest) {
        float scale;
        if (i <= 0) {
            // The first item's place is the whole box.
            scale = this.previewSize == 0 ? 0.0f : this.contentSize / (float) this.previewSize;
            return fill(dest, 0.0f, 0.0f, scale, 0);
        }
        int slot = Math.min(i, getSlotCount()) - 1;
        float size = this.contentSize * 0.4f;
        float x = this.contentSize - size - (slot * size * 0.6f);
        float y = this.contentSize - size;
        scale = this.previewSize == 0 ? 0.0f : size / this.previewSize;
        return fill(dest, x, y, scale, 0);
    }
}
