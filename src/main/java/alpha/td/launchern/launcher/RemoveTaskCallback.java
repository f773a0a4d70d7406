/*
 * Preview-load listener that removes a finished task from the apps view's loadTasks. It passes the
 * loaded batch on only when the task was not cancelled.
 */
package alpha.td.launchern.launcher;

final class RemoveTaskCallback implements PreviewLoadListener {

    final AppsCustomizePagedView appsView;

    RemoveTaskCallback(AppsCustomizePagedView view) {
        this.appsView = view;
    }

    @Override
    public final void onPreviewLoaded(ThreadPriorityTask task, PreviewBatch previewBatch) {
        this.appsView.loadTasks.remove(task);
        if (!task.isCancelled()) {
            AppsCustomizePagedView.onWidgetPreviewsLoaded(this.appsView, previewBatch);
        }
    }
}
