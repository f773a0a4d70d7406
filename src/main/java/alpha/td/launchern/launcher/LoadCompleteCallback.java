/*
 * Finishes a preview load by dropping the task from the paged view's running tasks and delivering
 * the batch only if the task was not cancelled.
 */
package alpha.td.launchern.launcher;

final class LoadCompleteCallback implements PreviewLoadListener {
    final EditModePagedView pagedView;

    LoadCompleteCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void onPreviewLoaded(ThreadPriorityTask task, PreviewBatch previewBatch) {
        // Removed even when cancelled, so a cancelled task does not stay in the running set.
        this.pagedView.runningTasks.remove(task);
        if (!task.isCancelled()) {
            EditModePagedView.onPreviewsLoaded(this.pagedView, previewBatch);
        }
    }
}
