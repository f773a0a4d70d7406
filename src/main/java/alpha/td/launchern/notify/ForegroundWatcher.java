/*
 * A polling thread started by LauncherHelper. Apart from its running flag, its only state is a set
 * of home-screen components, built on first need from a HOME intent query and kept for the
 * thread's life. Each pass gets the handler, reads the top activity of the first task from
 * getRunningTasks(1), and sends at most one message; a foreground app that is neither this package
 * nor a home screen produces none. stopWatching only clears the flag, so the thread ends after its
 * current sleep.
 */
package alpha.td.launchern.notify;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Polls the top activity every two seconds and tells the handler whether this app (1000)
 * or a home screen (1001) is in front.
 */
public final class ForegroundWatcher extends Thread {

    private Context context;
    /**
     * Volatile, so a change made by stopWatching on another thread is seen by this loop.
     */
    private volatile boolean running;
    int checks;
    /**
     * Assigned before the query runs, so a failing query leaves it empty or partial and the query
     * is not retried.
     */
    private Set homeActivities;
    /**
     * Weak, so this thread does not keep the handler alive. Once the handler is collected, the
     * loop ends.
     */
    private WeakReference handlerRef;

    public ForegroundWatcher(Context ctx, Handler handler) {
        context = ctx;
        running = true;
        handlerRef = new WeakReference(handler);
    }

    public final void stopWatching() {
        running = false;
    }

    public final void run() {
        // Background priority, so the polling yields to foreground work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        PackageManager packagemanager = context.getPackageManager();
        while (running) {
            if (!running)
                return;
            checks++;
            Context context1 = context;
            Handler handler = (Handler) handlerRef.get();
            // If the handler has been collected, nothing is left to receive messages, so the loop
            // ends.
            if (handler == null)
                break;
            if (handler != null) {
                ComponentName componentname = foregroundActivity(context);
                // Re-checks running so that no message is sent if stopWatching was called during
                // the lookup.
                if (componentname != null && running)
                    if (context1.getPackageName().equals(componentname.getPackageName())) {
                        handler.sendEmptyMessage(1000);
                    } else {
                        if (homeActivities == null)
                            try {
                                homeActivities = new HashSet(32);
                                Intent intent = new Intent("android.intent.action.MAIN");
                                intent.addCategory("android.intent.category.HOME");
                                List<ResolveInfo> list = packagemanager.queryIntentActivities(intent, 0);
                                if (list != null) {
                                    for (ResolveInfo resolveinfo : list)
                                        homeActivities.add(new ComponentName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name));
                                }
                            } catch (Exception exception) { }
                        // If the set is empty or incomplete, a home screen that is missing from it
                        // sends no 1001.
                        if (homeActivities != null && homeActivities.contains(componentname))
                            handler.sendEmptyMessage(1001);
                    }
            }
            try {
                // An interrupt is only printed and the loop continues, so interrupt() does not end
                // the thread; clearing running does.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This thread was created without a Runnable target, so Thread.run does nothing here.
        super.run();
    }

    /**
     * Returns null when no task is listed or the call throws. On newer platform releases
     * getRunningTasks is restricted and may list only the caller's own tasks.
     */
    private static ComponentName foregroundActivity(Context context) {
        ActivityManager activitymanager = (ActivityManager) context.getApplicationContext().getSystemService("activity");
        ComponentName componentname = null;
        try {
            List<ActivityManager.RunningTaskInfo> list = activitymanager.getRunningTasks(1);
            componentname = null;
            if (list != null && list.size() > 0)
                componentname = list.get(0).topActivity;
        } catch (Exception exception) { }
        return componentname;
    }

}
