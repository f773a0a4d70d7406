/*
 * AsyncTask that processes a single PreviewBatch. doInBackground calls the batch's loadedListener
 * with this task and returns the batch. onPostExecute then calls the batch's failedListener on the
 * UI thread. setPriority stores a thread priority that applyPriority later applies through
 * Process.setThreadPriority.
 */
package alpha.td.launchern.launcher;

import android.os.AsyncTask;

final class ThreadPriorityTask extends AsyncTask {
    int taskId;
    WidgetPreviewRequestType listener;
    int threadPriority;

    @Override
    protected final Object doInBackground(Object... objects) {
        PreviewBatch[] arrayOfPreviewBatch = (PreviewBatch[]) objects;
        PreviewBatch localPreviewBatch;
        // Any argument count other than one yields null, and no listener is called.
        if (arrayOfPreviewBatch.length != 1) {
            localPreviewBatch = null;
        } else {
            arrayOfPreviewBatch[0].loadedListener.onPreviewLoaded(this, arrayOfPreviewBatch[0]);
            localPreviewBatch = arrayOfPreviewBatch[0];
        }
        return localPreviewBatch;
    }

    @Override
    protected final void onPostExecute(Object o) {
        PreviewBatch batch = (PreviewBatch) o;
        batch.failedListener.onPreviewLoaded(this, batch);
    }

    ThreadPriorityTask(int taskId, WidgetPreviewRequestType listener) {
        this.taskId = taskId;
        this.threadPriority = 0;
        this.listener = listener;
    }

    final void setPriority(int paramInt) {
        threadPriority = paramInt;
    }

    /**
     * Process.setThreadPriority affects only the thread that calls it, so the priority lands on
     * whichever thread invokes this method.
     */
    final void applyPriority() {
        android.os.Process.setThreadPriority(threadPriority);
    }
}
