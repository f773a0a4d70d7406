/*
 * Measures memory for a MemoryWidgetView and drives its bar: onPreExecute loads the saved fraction
 * and used size and starts an AdProgressTicker that ramps the bar down, doInBackground measures
 * off the UI thread, and onPostExecute sets the texts, publishes targetProgress for the ticker to
 * climb to and saves the new values for the next run. panel.busy stays true until measuring ends.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * 异步任务
 */
final class AdCleanupTask extends AsyncTask {

	/**总内存大小*/
	long totalMemory = 0;
	long freedMemory = 0;
	String usedSizeText = "";
	String freeSizeText = "";
	/**进度*/
	float progress;
	Runnable ticker;
	/**
	 * Used size saved by the previous run or refresh; the ticker subtracts the new used size from
	 * it to get the amount it reports.
	 */
	long remainMemory;
	int rampCount;
	float targetProgress;
	int rampSteps;
	final MemoryWidgetView panel;
	
    AdCleanupTask(MemoryWidgetView view)
    {
    	super();
    	panel = view;
    }
	
	@Override
	protected Integer doInBackground(Object... params)
	{
    	return measureMemory();
	}
	
	@Override
    protected void onPreExecute() 
    {
		SharedPreferences sharedPreferences = panel.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		progress = sharedPreferences.getFloat("progress", 0);
		remainMemory = sharedPreferences.getLong("RemainMemorySize", 0);
		panel.busy = true;
		rampSteps = Math.round(progress * 100);
		rampCount = 0;
		// -1 marks the measurement as pending, so once the ramp down ends the ticker stops until
		// onPostExecute sets a real fraction.
		targetProgress = -1;
		if(panel.memoryBar != null)
		{
			ticker = new AdProgressTicker(this);
			panel.memoryBar.postDelayed(ticker, 300);
		}
		super.onPreExecute();
    }
	
	@Override
	protected void onPostExecute(Object result)
	{
        super.onPostExecute((Integer) result);
        
        if(panel.remainingText != null)
        {
        	panel.remainingText.setText(panel.context.getString(R.string.durec_remaining, freeSizeText));
        }
        if(panel.usedText != null)
        {
			panel.usedText.setText(panel.context.getString(R.string.durec_memory_used, usedSizeText));
		}
		SharedPreferences sharedPreferences = panel.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		
		// Used over total, e.g. 2,200 of 4,000 gives 0.55 and a climb to 55.
		targetProgress = (float) freedMemory / (float) totalMemory;
		
		sharedPreferences.edit().putFloat("progress", targetProgress).commit();
		if(panel.memoryBar != null && ticker != null)
		{
			// Reposting restarts the ticker in case it already stopped at zero while waiting for
			// targetProgress.
			panel.memoryBar.removeCallbacks(ticker);
			panel.memoryBar.postDelayed(ticker, 15);
		}
		sharedPreferences.edit().putLong("RemainMemorySize", freedMemory).commit();
		panel.busy = false;
	}
	
	private Integer measureMemory()
	{
        MemoryInfo.update(panel.context);
        totalMemory = MemoryInfo.getTotalMemory();

        freedMemory = totalMemory - MemoryInfo.getAvailableMemory(panel.context);
		
        // freedMemory is the memory in use after the clean: it is the used text, the available
        // memory the remaining one (as MemoryWidgetView shows them when attached).
        freeSizeText = SizeFormatter.format(MemoryInfo.getAvailableMemory(panel.context));
        usedSizeText = SizeFormatter.format(freedMemory);

        return 0;
    }
}
