package alpha.td.launchern.launcher;

/**
 * The background half of a drawer widget page's preview load: waits the page's delay (pages far
 * from the current one wait longer), then makes the previews.
 */
final class PreviewLoadCallback implements PreviewLoadListener {
    private final int delayMillis;
    final AppsCustomizePagedView pagedView;

    PreviewLoadCallback(AppsCustomizePagedView pagedView, int delayMillis) {
        this.pagedView = pagedView;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onPreviewLoaded(ThreadPriorityTask task, PreviewBatch previewBatch) {
        try {
            try {
                Thread.sleep(this.delayMillis);
            } catch (InterruptedException e) {
            }
            AppsCustomizePagedView.loadWidgetPreviewsInBackground(this.pagedView, task, previewBatch);
        } finally {
            // A cancelled task keeps what it made in the cache.
            if (task.isCancelled()) {
                previewBatch.flush(true);
            }
        }
    }
}
