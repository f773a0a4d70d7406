/*
 * Runs the preview load for a batch only after sleeping a fixed number of milliseconds, then hands
 * the work to EditModePagedView.loadPreviewsInBackground.
 */
package alpha.td.launchern.launcher;

final class DelayedLoadCallback implements PreviewLoadListener {
    private final int delayMillis;
    final EditModePagedView pagedView;

    DelayedLoadCallback(EditModePagedView editModePagedView, int delayMillis) {
        this.pagedView = editModePagedView;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onPreviewLoaded(ThreadPriorityTask task, PreviewBatch previewBatch) {
        try {
            try {
                Thread.sleep(this.delayMillis);
            } catch (Exception e) {
            }
            EditModePagedView.loadPreviewsInBackground(this.pagedView, task, previewBatch);
        } finally {
            // The finally block runs even when loading throws, so a task cancelled in the meantime
            // still has its batch flushed with true.
            if (task.isCancelled()) {
                previewBatch.flush(true);
            }
        }
    }
}
