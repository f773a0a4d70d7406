/*
 * Frees memory off the main thread and reports the result in the service's shared CleanToastView.
 * onPreExecute reads the used-memory figure saved by the previous run, doInBackground cleans
 * through MemoryInfo and measures total and available memory, and onPostExecute compares the two
 * in megabytes, shows the matching message and saves the new figure for next time. The service
 * starts it with execute for operation 0.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

final class CleanupMemoryTask extends AsyncTask {
    String remainSizeText;
    Context context;
    String freedSizeText;
    final NotificationToolbarService service;

    @Override
    protected final Object doInBackground(Object... paramArrayOfObject) {
        return cleanMemory();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        SharedPreferences sharedPreferences = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Bytes become megabytes by shifting right 20 bits. Example: 1,536 MB saved before
        // (1,610,612,736 bytes) and 1,200 MB used now give a difference of 336, which selects the
        // success message with 336.
        float freedMb = freedMemory >> 20;
        int difference = (int) ((remainMemoryBefore >> 20) - freedMb);
        // On the first run nothing is saved, so the earlier figure is 0, the difference is zero or
        // negative, and the already-clean message is shown.
        if (difference <= 0) {
            if (service.cleanToastView == null) {
                service.cleanToastView = new CleanToastView(context);
            }
            service.cleanToastView.setMessage(this.service.getString(R.string.launcher_cleanmem_already, new Object[]{
                    difference
            }));
            service.cleanToastView.show();
        } else {
            if (service.cleanToastView == null) {
                service.cleanToastView = new CleanToastView(context);
            }
            service.cleanToastView.setMessage(this.service.getString(R.string.launcher_cleanmem_success, new Object[]{
                    difference
            }));
            service.cleanToastView.show();
        }
        // The stored value is total minus available after this clean, the baseline for the next
        // run's comparison.
        sharedPreferences.edit().putLong("RemainMemorySize", freedMemory).commit();
    }

    CleanupMemoryTask(NotificationToolbarService notificationToolbarService) {
        super();
        remainSizeText = "";
        freedSizeText = "";
        totalMemory = 0L;
        freedMemory = 0L;
        service = notificationToolbarService;
    }

    long   totalMemory;
    long   freedMemory;
    long remainMemoryBefore;

    boolean started;

    @Override
    protected final void onPreExecute() {
        context = service.getApplicationContext();
        remainMemoryBefore = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE).getLong("RemainMemorySize", 0L);
        started = true;
        super.onPreExecute();
    }

    private Integer cleanMemory() {
        MemoryInfo.clean(service.getApplicationContext());
        totalMemory = MemoryInfo.getTotalMemory();
        freedMemory = totalMemory - MemoryInfo.getAvailableMemory(context);
        freedSizeText = SizeFormatter.format(freedMemory);
        remainSizeText = SizeFormatter.format(MemoryInfo.getAvailableMemory(context));
        return Integer.valueOf(0);
    }
}
