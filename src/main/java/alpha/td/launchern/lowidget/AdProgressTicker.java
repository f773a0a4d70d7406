package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;

import android.content.Intent;
import android.widget.Toast;

/**
 * Runs every 15 ms. It counts the bar down from the saved percent to 0, then up to the new percent
 * once targetProgress is set. The last tick shows a toast, opens the clean-result popup and stops.
 */
final class AdProgressTicker implements Runnable {
	final AdCleanupTask task;
	
	AdProgressTicker(AdCleanupTask adcleanuptask)
	{
		task = adcleanuptask;
	}
	
	public final void run()
	{
		if(task.rampSteps > 0)
		{
			task.rampSteps--;
			task.panel.memoryBar.setProgress(task.rampSteps);
			task.panel.memoryBar.postDelayed(this, 15);
		} 
		else if(task.targetProgress != -1)
		{
			if(task.rampCount < Math.round(task.targetProgress * 100))
			{
				task.rampCount++;
				task.panel.memoryBar.setProgress(task.rampCount);
				task.panel.memoryBar.postDelayed(this, 15);
			} 
			else
			{
	            // Shifting right by 20 divides by 2^20, e.g. 1,572,864 >> 20 = 1.
	            float memoryCleaned = task.freedMemory >> 20;
				// Drop since the last saved value. Zero or less shows the no-need toast instead of
				// an amount.
				int remainMem = (int) ((task.remainMemory >> 20) - memoryCleaned);
				if(remainMem <= 0)
				{
					Toast.makeText(task.panel.context, R.string.toast_no_need_clean, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(task.panel.context, task.panel.context.getString(R.string.toast_allocate_memory, remainMem), Toast.LENGTH_SHORT).show();
				}
				task.panel.memoryBar.removeCallbacks(this);
				// The clean-result popup follows (its ring, this clean's result, an offer every tenth clean).
				task.panel.context.startActivity(new Intent(task.panel.context, ClearAdDialogActivity.class)
						.putExtra(ClearAdDialogActivity.EXTRA_FREED_MB, remainMem).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}
}
