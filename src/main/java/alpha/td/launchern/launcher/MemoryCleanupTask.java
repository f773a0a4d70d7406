/*
 * AsyncTask that measures memory and reports the result in a toast. onPreExecute runs on the UI
 * thread and reads the application context and the figure saved by the previous run.
 * doInBackground refreshes MemoryInfo and derives the sizes. onPostExecute shows a CleanToastView
 * and saves the new figure for the next run. The fields carry state between these steps, in that
 * order.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;
import alpha.td.launchern.notificationtoolbar.CleanToastView;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

final class MemoryCleanupTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object... args) {
        return cleanMemory();
    }

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute((Integer) result);
		SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref",
                Context.MODE_PRIVATE);
		// Shifting right by 20 divides by 1,048,576 (2^20), so both figures are compared in units
		// of 2^20.
		float freedMb = freedSize >> 20;
		// recycled is the previous figure minus the current one in those units. For example, 2048
		// before and 1536 now gives 512, which takes the second branch; 0 or less takes the first.
		final int recycled = (int) ((previousRemain >> 20) - freedMb);
		if (recycled <= 0) {
            // The toast view is created lazily on the service and reused by later runs.
            if (launcher.cleanToastView == null) {
                launcher.cleanToastView = new CleanToastView(context);
            }
            launcher.cleanToastView.setMessage(launcher.getString(2131624281, recycled));
            launcher.cleanToastView.show();
        } else {
            if (launcher.cleanToastView == null) {
                launcher.cleanToastView = new CleanToastView(context);
            }
            launcher.cleanToastView.setMessage(launcher.getString(2131624282, recycled));
            launcher.cleanToastView.show();
        }
        // Stores the raw figure, which the next run's onPreExecute reads back as previousRemain.
        pref.edit().putLong("RemainMemorySize", freedSize).commit();
	}

	final LauncherService launcher;
	private Integer cleanMemory() {
        MemoryInfo.update(launcher.getApplicationContext());
        cacheSize = MemoryInfo.getTotalSize();
        // freedSize is the total minus the available size, that is, the amount in use.
        freedSize = cacheSize - MemoryInfo.getAvailableSize(context);
        freedText = SizeFormatter.format(freedSize);
        cacheText = SizeFormatter.format(MemoryInfo.getAvailableSize(context));
        // The 0 is only passed through to onPostExecute; the real results travel in the fields.
        return 0;
    }
	String cacheText;
	boolean started;
	long freedSize;
	String freedText;
	long previousRemain;
	long cacheSize;
	Context context;

	MemoryCleanupTask(LauncherService loncherService) {
        super();
        cacheText = "";
        freedText = "";
        cacheSize = 0L;
        freedSize = 0L;
        launcher = loncherService;
    }

	@Override
	protected final void onPreExecute() {
        // The context is captured here because cleanMemory reads it later, in doInBackground.
        context = launcher.getApplicationContext();
        previousRemain = context
                .getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE)
                .getLong("RemainMemorySize", 0L);
        started = true;
        super.onPreExecute();
    }
}
