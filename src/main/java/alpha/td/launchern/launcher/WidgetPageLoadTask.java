/*
 * Loads widget previews for one widget page. The preview size comes from the page's first
 * PagedViewWidget when the page has children, otherwise from the given cell size, and is passed to
 * the preview renderer. Then the previews load at once, wait in deferredRunnables while a drag is
 * active, or go to prepareLoadWidgetPreviewsTask; every path clears the container's layout
 * callback.
 */
package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class WidgetPageLoadTask implements Runnable {
    private final int cellHeight;
    private final int cellWidth;
    private final GridPageLayout container;
    private final boolean immediate;
    private final ArrayList items;
    private final int pageIndex;
    final AppsCustomizePagedView pagedView;

    WidgetPageLoadTask(final AppsCustomizePagedView pagedView, final int cellWidth, final int cellHeight, final GridPageLayout container, final boolean immediate, final int pageIndex, final ArrayList items) {
        this.pagedView = pagedView;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.container = container;
        this.immediate = immediate;
        this.pageIndex = pageIndex;
        this.items = items;
    }

    @Override
    public final void run() {
        int cellWidth = this.cellWidth;
        int cellHeight = this.cellHeight;
        if (this.container.getChildCount() > 0) {
            final int[] previewSize = ((PagedViewWidget)this.container.getChildAt(0)).getPreviewSize();
            cellWidth = previewSize[0];
            cellHeight = previewSize[1];
        }
        this.pagedView.previewRenderer.setPreviewSize(cellWidth, cellHeight, this.pagedView.cellLayout);
        if (this.immediate) {
            final PreviewBatch previewBatch = new PreviewBatch(this.pageIndex, this.items, cellWidth, cellHeight, null, null, this.pagedView.previewRenderer);
            // Both the background load and the loaded callback run directly here, one after the
            // other, on the same PreviewBatch.
            AppsCustomizePagedView.loadWidgetPreviewsInBackground(this.pagedView, null, previewBatch);
            AppsCustomizePagedView.onWidgetPreviewsLoaded(this.pagedView, previewBatch);
        }
        else if (this.pagedView.dragActive) {
            // The same task, with its page index and items, is kept for later instead of starting
            // a load during a drag.
            this.pagedView.deferredRunnables.add(this);
        }
        else {
            AppsCustomizePagedView.prepareLoadWidgetPreviewsTask(this.pagedView, this.pageIndex, this.items, cellWidth, cellHeight);
        }
        this.container.setLayoutCallback(null);
    }
}
