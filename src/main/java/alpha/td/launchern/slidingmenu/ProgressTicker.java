/*
 * Runs on the progress bar's queue every 15 ms in two phases. First it counts task.remainingTicks
 * down to 0, showing each value. Then, once toolView.progressValue holds a ratio instead of -1, it
 * counts task.displayedProgress up to that percentage and ends with a toast about released
 * megabytes.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;

import android.widget.Toast;

final class ProgressTicker implements Runnable
{
	final CleanupMemoryTask task;
	
	ProgressTicker(CleanupMemoryTask memoryInfoTask)
	{
		task = memoryInfoTask;
	}
	
	@Override
	public final void run()
	{
		if (task.remainingTicks > 0) {
			task.remainingTicks--;
			int displayProgress = task.remainingTicks;
			task.toolView.progressBar.setProgress(displayProgress);
			task.toolView.progressBar.postDelayed(this, 
					15L);
			
		} else {
			// While progressValue is still -1 nothing is reposted, so the ticker stays idle until
			// CleanupMemoryTask.onPostExecute posts it again.
			if (task.toolView.progressValue != -1.0F) {
				int displayProgress = Math.round(task.toolView.progressValue * 100f);
				if (task.displayedProgress < displayProgress) {
					task.displayedProgress++; 
					task.toolView.progressBar.setProgress(task.displayedProgress);
					task.toolView.progressBar.postDelayed(this, 
							15L);
					
				} else {
					float freeMegabytes = (float) (task.freeMemory >> 20);
					// Shifting by 20 turns bytes into whole megabytes; for example, a duration of
					// 800 MB and freeMemory of 650 MB give a profit of 150.
					int profit = (int) (((float) (task.toolView.duration >> 20)) - freeMegabytes);
					if (profit <= 0) {
						// Zero or negative profit
						Toast.makeText(task.toolView.context, 
								R.string.memory_optimized_ok, 
								Toast.LENGTH_SHORT).show();
					} else {
						// Non-zero positive profit
						Toast.makeText(task.toolView.context, 
								task.toolView.context.getString(R.string.string_release_memory_enough, profit), 
								Toast.LENGTH_SHORT).show();
					}
					
					task.toolView.progressBar.removeCallbacks(this);
				}
			}
		}
	}
}
