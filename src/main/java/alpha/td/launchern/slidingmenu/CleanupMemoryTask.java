/*
 * Measures memory off the UI thread and animates the cleanup tool's progress bar through
 * ProgressTicker, sharing all state through toolView. onPreExecute restores the last stored ratio
 * and byte count, sets progressValue to -1 and starts the ticker counting down from the old
 * percentage. doInBackground fills the size fields and texts. onPostExecute shows the texts,
 * stores the new ratio and byte count in preferences and reposts the ticker, which then counts up
 * to the new percentage. toolView.running stays true from onPreExecute until the end of
 * onPostExecute.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

final class CleanupMemoryTask extends AsyncTask<Object, Object, Integer> {
	
	/**
	 * Set to total memory minus available memory; availableText holds the formatted available
	 * amount.
	 */
	long freeMemory;
	long totalMemory;
	String freeText;
	String availableText;
	/** Number of ticks remaining for refresh progress */
	int remainingTicks; 
	/** Displayed progress */
	int displayedProgress; 
	final CleanupToolView toolView;
	
	CleanupMemoryTask(CleanupToolView toolView2)
	{
		toolView = toolView2;
		freeMemory = 0;
		totalMemory = 0;
		freeText = "";
		availableText = "";
	}

	@Override
	protected final Integer doInBackground(Object... params)
	{
        return loadMemoryInfo();
	}
	
	@Override
    protected final void onPreExecute()
    {        
        SharedPreferences pref = toolView.context.getSharedPreferences(
        		"cleanup_widget_pref", Context.MODE_PRIVATE);
        // Load previous density and duration
        if (toolView.density == 0) {
        	// Preferences are read only while the field is still 0, so values already held by
        	// toolView take precedence over stored ones.
        	toolView.density = pref.getFloat("progress", 0f);
        }
        if (toolView.duration == 0) {
        	toolView.duration = pref.getLong("RemainMemorySize", 0);
        }
        
    	toolView.running = true;
    	// -1 tells ProgressTicker the new ratio is not known yet, so it stops after its countdown
    	// instead of counting up.
    	toolView.progressValue = -1.0F;
    	// Calculate the number of ticks remaining
        remainingTicks = Math.round(toolView.density * 100f);
        // Example: a stored ratio of 0.62 gives 62 ticks of 15 ms each; displayedProgress then
        // counts up from 0 once the countdown ends.
        displayedProgress = 0;
        
        // Without a progress bar no ticker is created here.
        if (toolView.progressBar != null) {
        	toolView.refreshTask = new ProgressTicker(this);
        	toolView.progressBar.postDelayed(toolView.refreshTask, 
        			15L);
        }
        super.onPreExecute();
    }
	
    private Integer loadMemoryInfo()
    {
    	MemoryInfo.refresh(toolView.context);
        totalMemory = MemoryInfo.getTotalMemory();
        freeMemory = totalMemory - MemoryInfo.getAvailableMemory(toolView.context);
        freeText = SizeFormatter.format(freeMemory);
        availableText = SizeFormatter.format(MemoryInfo.getAvailableMemory(toolView.context));
        // The result is always 0 and onPostExecute does not use it.
        return 0;
    }
    
    @Override
    protected final void onPostExecute(Integer result)
    {    	
        super.onPostExecute(result);
        
        if (toolView.countText != null) {
        	toolView.countText.setText(
        			toolView.context.getString(R.string.string_cleanup_count, freeText));
        }
        if (toolView.sizeText != null) {
        	toolView.sizeText.setText(
        			toolView.context.getString(R.string.string_capacity, availableText));
        }
        
        SharedPreferences pref = toolView.context.getSharedPreferences(
        		"cleanup_widget_pref", Context.MODE_PRIVATE);
        // Store density to shared preferences
        float newDensity = ((float) freeMemory / (float) totalMemory);
        pref.edit().putFloat("progress", newDensity).commit();
        toolView.density = newDensity;
        toolView.progressValue = newDensity;
        
        if (toolView.progressBar != null) {
        	if (toolView.refreshTask != null) {        	
	            // Removing before reposting keeps a single pending ticker; if the countdown
	            // already ended and went idle, this repost restarts it so it can count up to the
	            // new value.
	            toolView.progressBar.removeCallbacks(toolView.refreshTask);
	            toolView.progressBar.postDelayed(toolView.refreshTask, 
	            		15L);
        	}
        }
                    
        // Store remaining memory size to shared preferences
        pref.edit().putLong("RemainMemorySize", freeMemory).commit();
        toolView.duration = freeMemory;
        
        toolView.running = false;      
    }
}
