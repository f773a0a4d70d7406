package alpha.td.launchern.launcher;

/**
 * Style 0: up to three items stacked like cards. The first one is in front at the lower left;
 * each one behind it sits a step up and to the right, a little smaller and darker.
 */
final class StackFolderPreview extends SlotFolderPreview {

    private StackFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
    }

    StackFolderPreview(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    @Override
    public final int getStyle() {
        return 0;
    }

    @Override
    final int getSlotCount() {
        return 3;
    }

    @Override
    final PreviewItem computeItem(int i, PreviewItem dest) {
        int slot = Math.min(i, getSlotCount() - 1);
        // The front card takes 70% of the box; the two steps fill the rest.
        float frontSize = this.contentSize * 0.7f;
        float step = this.contentSize * 0.15f;
        float size = frontSize * (1.0f - (0.1f * slot));
        float x = step * slot;
        float y = (this.contentSize - frontSize) - (step * slot) + (frontSize - size);
        float scale = this.previewSize == 0 ? 0.0f : size / this.previewSize;
        return fill(dest, x, y, scale, 40 * slot);
    }
}
