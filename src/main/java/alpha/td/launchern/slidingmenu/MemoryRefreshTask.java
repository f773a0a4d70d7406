/*
 * Reads memory figures in the background and shows them without animation. The texts are set and,
 * if there is a progress bar, the percentage is set in one step along with toolView.density and
 * duration. Nothing is written to preferences, and running and progressValue are left alone.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;

import android.os.AsyncTask;

/**
 * A task to refresh the cleanup memory tool texts and progress without animation
 */
final class MemoryRefreshTask extends AsyncTask<Object, Object, Integer> {

	private String availableText;
	private String freeText;

	private long totalMemory;
	private long freeMemory;
	
	final CleanupToolView toolView;
	
	MemoryRefreshTask(CleanupToolView textCountView) {
		toolView = textCountView;
	}
	
	@Override
	protected final Integer doInBackground(Object... params) {
		// Unlike CleanupMemoryTask, this reads MemoryInfo without calling MemoryInfo.refresh
		// first.
		totalMemory = MemoryInfo.getTotalMemory();
		freeMemory = totalMemory - MemoryInfo.getAvailableMemory(toolView.context);
		freeText = SizeFormatter.format(freeMemory);
		availableText = SizeFormatter.format(MemoryInfo.getAvailableMemory(toolView.context));		
		return null;
	}
	
    @Override
    protected final void onPostExecute(Integer result) {
    	super.onPostExecute(result);
    	
        if (toolView.countText != null) {
        	toolView.countText.setText(
        			toolView.context.getString(R.string.string_cleanup_count, freeText));
        }
        if (toolView.sizeText != null) {
        	toolView.sizeText.setText(
        			toolView.context.getString(R.string.string_capacity, availableText));
        }
        
        if (toolView.progressBar != null) {
        	float newDensity = ((float) freeMemory / (float) totalMemory);
        	toolView.density = newDensity;
        	toolView.duration = freeMemory;
            // Example: 1,500 MB used of 2,000 MB gives a ratio of 0.75 and progress 75.
            int newProgress = Math.round(newDensity * 100f);
            toolView.progressBar.setProgress(newProgress);
        }
    }
}
