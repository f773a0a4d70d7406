/*
 * Steps the widget gauge by one percent every 20 ms: down from the saved percent to zero, then,
 * once targetProgress is set, up to the new percent, swapping the gauge image at 50 and 85. The
 * last tick plays the fly-out, toasts the drop in used size and broadcasts the update action so
 * registered widgets refresh.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.widget.Toast;

final class WidgetProgressTicker implements Runnable {
	final WidgetCleanupTask task;
	
	WidgetProgressTicker(WidgetCleanupTask widgetcleanuptask)
	{
		task = widgetcleanuptask;
	}
	
	public final void run()
	{
		// With rampSteps at 0 and targetProgress still -1, no branch reposts, so the ticker waits
		// for onPostExecute to post it again.
		if(task.rampSteps > 0)
		{
            // Checked before the decrement, so from 90 the yellow image shows at 84 and the green
            // one at 49.
            if(task.rampSteps == 50)
            {
                task.widget.levelIcon.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.pic_memory_green));
                task.widget.levelDrawable = (ClipDrawable)task.widget.levelIcon.getDrawable();
            }
            if(task.rampSteps == 85)
            {
                task.widget.levelIcon.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.pic_memory_yellow));
                task.widget.levelDrawable = (ClipDrawable)task.widget.levelIcon.getDrawable();
            }
            task.rampSteps--;
            // progress now holds a whole percent, not the 0 to 1 fraction loaded in onPreExecute.
            task.progress = task.rampSteps;
            task.widget.levelDrawable.setLevel(task.rampSteps * 100);
            task.widget.progressText.setPercent(task.rampSteps);
            task.widget.levelIcon.postDelayed(this, 20L);
        } else
        if(task.targetProgress != -1F)
        {
            if(task.rampCount < Math.round(task.targetProgress * 100F))
            {
                task.rampCount++;
                task.progress = task.rampCount;
                // Checked after the increment, so yellow shows from 50 and red from 85.
                if(task.rampCount == 50)
                {
                    task.widget.levelIcon.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.pic_memory_yellow));
                    task.widget.levelDrawable = (ClipDrawable)task.widget.levelIcon.getDrawable();
                }
                if(task.rampCount == 85)
                {
                    task.widget.levelIcon.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.pic_memory_red));
                    task.widget.levelDrawable = (ClipDrawable)task.widget.levelIcon.getDrawable();
                }
                task.widget.levelDrawable.setLevel(task.rampCount * 100);
                task.widget.progressText.setPercent(task.rampCount);
                task.widget.levelIcon.postDelayed(this, 20L);
            } else
            {
                    // Shifting by 20 divides by 1,048,576, rounding down; e.g. 3,000 saved minus
                    // 2,600 now gives 400 for the toast, and 0 or less gives the no-need text.
                    float l = task.freedMemory >> 20;
                    int i = (int)((task.remainMemory >> 20) - l);
                    task.widget.playFlyOutAnimation();
                    if(i <= 0)
                    {
                            Toast.makeText(task.widget.context, R.string.toast_no_need_clean, Toast.LENGTH_SHORT).show();
                    } else
                    {
                            Toast.makeText(task.widget.context, task.widget.context.getString(R.string.toast_allocate_memory, new Object[] {
                                    Integer.valueOf(i)
                            }), Toast.LENGTH_SHORT).show();
                    }
                    task.widget.context.sendBroadcast(new Intent("alpha.td.launchern.ACTION_LO_BOOST_CLEAR_UPDATA"));
                    task.widget.levelIcon.removeCallbacks(this);
            }
    }
}
}
