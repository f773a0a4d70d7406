/*
 * Callback given a preview request task together with its PreviewBatch.
 */
package alpha.td.launchern.launcher;

interface PreviewLoadListener {
    void onPreviewLoaded(ThreadPriorityTask widgetPreviewLoadRequest, PreviewBatch batch);
}
