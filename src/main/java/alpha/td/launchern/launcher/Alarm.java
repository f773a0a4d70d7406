package alpha.td.launchern.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread: setAlarm(delay) calls the listener's onAlarm after the
 * delay, unless it is set again or cancelled before.
 */
final class Alarm implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FolderCallback listener;
    private boolean pending;

    void setOnAlarmListener(FolderCallback listener) {
        this.listener = listener;
    }

    void setAlarm(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    void cancelAlarm() {
        handler.removeCallbacks(this);
        pending = false;
    }

    boolean alarmPending() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.onAlarm();
        }
    }
}
