/*
 * Sizes and starts the preview loading for one page of widget items. It takes the preview size
 * from the page's first child widget if there is one, otherwise from the given cells, and passes
 * it to the preview loader. It then loads the batch at once, queues a background preview task, or
 * defers itself while the paged view is in transition.
 */
package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class WidgetPlacementRunnable implements Runnable {
    private final boolean addToWorkspace;
    private final int cellX;
    private final int cellY;
    private final ArrayList items;
    private final GridPageLayout layout;
    final EditModePagedView pagedView;
    private final int screen;

    WidgetPlacementRunnable(EditModePagedView editModePagedView, int cellX, int cellY, GridPageLayout layout, boolean addToWorkspace, int screen, ArrayList items) {
        this.pagedView = editModePagedView;
        this.cellX = cellX;
        this.cellY = cellY;
        this.layout = layout;
        this.addToWorkspace = addToWorkspace;
        this.screen = screen;
        this.items = items;
    }

    @Override
    public final void run() {
        int cX = this.cellX;
        int cY = this.cellY;
        // An empty page keeps the passed cellX and cellY as the preview size.
        if (this.layout.getChildCount() > 0) {
            PagedViewWidget widget = (PagedViewWidget) this.layout.getChildAt(0);
            int[] cXY = widget.getPreviewSize();
            cX = cXY[0];
            cY = cXY[1];
        }
        this.pagedView.previewLoader.setPreviewSize(cX, cY, this.pagedView.spacingLayout);
        if (this.addToWorkspace) {
            PreviewBatch previewBatch = new PreviewBatch(this.screen, this.items, cX, cY, null, null, this.pagedView.previewLoader);
            // With a null task the previews are loaded and then delivered directly, one after the
            // other on this thread.
            EditModePagedView.loadPreviewsInBackground(this.pagedView, null, previewBatch);
            EditModePagedView.onPreviewsLoaded(this.pagedView, previewBatch);
        } else if (!this.pagedView.inTransition) {
            EditModePagedView.preparePreviewTask(this.pagedView, this.screen, this.items, cX, cY);
        } else {
            // Deferred until the running transition is over
            this.pagedView.deferredTasks.add(this);
        }
        // The layout callback is cleared on every path, including the deferred one.
        this.layout.setLayoutCallback(null);
    }
}
