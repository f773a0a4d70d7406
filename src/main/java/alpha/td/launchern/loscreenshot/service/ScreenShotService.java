/*
 * Background service that takes screenshots when the phone is shaken and shows each new one.
 * onCreate sets up a persistent notification, a ScreenshotObserver on Pictures/Screenshots, a
 * ShakeListener wired to ShakeTrigger, a StartupTask thread and a five-minute auto-stop; onDestroy
 * undoes these. A shake reaches captureScreen, which either asks this app's own activity by
 * broadcast or runs screencap in a root shell; the file that appears is caught by the observer,
 * which opens the preview. The static running and foreground flags are shared with ShakeTrigger
 * and ScreenshotFiles.
 */
package alpha.td.launchern.loscreenshot.service;

import alpha.td.launchern.R;
import alpha.td.launchern.loscreenshot.LOScreenShotActivity;
import alpha.td.launchern.loscreenshot.capture.OnShakeListener;
import alpha.td.launchern.loscreenshot.capture.ScreenMetrics;
import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;
import alpha.td.launchern.loscreenshot.capture.ShakeListener;
import alpha.td.launchern.loscreenshot.capture.TimeStamps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.OutputStream;

public class ScreenShotService extends Service {
    private ScreenshotObserver observer;
    private ShakeListener shakeListener;
    private Notification notification;
    private Handler handler = new Handler();
    /**
     * Posted by scheduleAutoStop; when it runs, the service stops itself.
     */
    private Runnable stopRunnable = new StopServiceTask(this);
    private OnShakeListener shakeCallback = new ShakeTrigger(this);

    public static String screenShotAction = ScreenShotService.class.getName() + ".ScreenShot";
    public static String prefKey = "pref_screenshot_isopen";
    /**
     * ShakeTrigger ignores shakes while this is true; captureScreen sets it, and a failed shell
     * capture clears it.
     */
    public static boolean running = false;
    /**
     * Set by ShakeTrigger just before captureScreen, true when the top task belongs to this
     * package.
     */
    public static boolean foreground = false;

    /**
     * Full path of the last matching file, written by ScreenshotObserver and read by
     * ShowScreenshotTask.
     */
    String lastPath = "";
    SharedPreferences prefs;
    /**
     * Root shell whose input receives the screencap command; captureScreen replaces it after each
     * use and onDestroy destroys it.
     */
    Process shell;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenMetrics.load(this);
        running = false;
        prefs = getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS);
        // The preference marks the service as on; onDestroy and StopServiceTask set it back to
        // false.
        prefs.edit().putBoolean(ScreenShotService.prefKey, true).commit();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle("M Screenshot started");
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, LOScreenShotActivity.class), 0));
        builder.setSmallIcon(R.drawable.st_running);
        builder.setWhen(0);
        builder.setTicker("ScreenShot");
        notification = builder.build();
        // The notification cannot be cleared by the user and alerts only once; id 10 is the one
        // onDestroy cancels.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(10, notification);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!root.endsWith("/")) root += "/";
        String storageDir = root + "Pictures/Screenshots";
        File storage = new File(storageDir);
        if (!storage.exists()) storage.mkdirs();
        // The trailing slash is needed because ScreenshotObserver builds paths as dirPath + name.
        storageDir += "/";
        observer = new ScreenshotObserver(this, storageDir);
        observer.startWatching();
        shakeListener = new ShakeListener(this);
        shakeListener.setListener(shakeCallback);
        (new Thread(new StartupTask(this))).start();
        // Starts the five-minute window after which StopServiceTask shuts the service down.
        scheduleAutoStop();
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            observer.stopWatching();
            observer = null;
        }
        if (shakeListener != null) {
            shakeListener.setListener(null);
            shakeListener.stop();
            shakeListener = null;
        }
        // Removes a pending auto-stop so it cannot fire after the service is gone.
        if (handler != null && stopRunnable != null)
            handler.removeCallbacks(stopRunnable);
        prefs.edit().putBoolean(prefKey, false).commit();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(10);
        if (shell != null)
            shell.destroy();
        super.onDestroy();
    }

    /**
     * Removing before posting means each call restarts the 300000 ms (five minute) countdown
     * instead of queuing a second stop.
     */
    protected final void scheduleAutoStop() {
        if (handler != null && stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 300000L);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    protected final void captureScreen() {
        // When this app is on top, a broadcast asks its own activity to handle the capture instead
        // of using the shell.
        if (foreground) {
            sendBroadcast(new Intent("alpha.td.launchern.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"));
            running = true;
        } else {
            running = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OutputStream os = null;
                    try {
                        os = shell.getOutputStream();
                        // Writes into the watched Pictures/Screenshots directory with the
                        // "LOScreenshot" prefix, so ScreenshotObserver sees the file and shows it.
                        String cmd = "/system/bin/screencap -p " + ScreenshotFiles.picturesDir + "LOScreenshot" + TimeStamps.currentTimestamp() + ".png";
                        os.write(cmd.getBytes("ASCII"));
                        os.flush();
                        os.close();
                        // Closing the stream gives su end of input, so waitFor returns once that single
                        // command has finished. This call blocks this worker thread.
                        shell.waitFor();
                        // The previous su process has ended because its input was closed, so a
                        // fresh one is started for the next capture.
                        shell = Runtime.getRuntime().exec("su", null, null);
                        running = true;
                        if (os != null) {
                            try { os.close(); } catch (Exception e) {}
                        }
                    } catch (Exception ex) {
                        // Clearing running lets the next shake try again.
                        running = false;
                        ex.printStackTrace();
                        if (os != null) {
                            try { os.close(); } catch (Exception e) {}
                        }
                    } finally {
                        if (os != null) {
                            try { os.close(); } catch (Exception e) {}
                        }
                    }
                }
            }).start();
        }
    }
}
