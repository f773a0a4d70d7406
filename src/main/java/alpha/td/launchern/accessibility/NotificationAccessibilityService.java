package alpha.td.launchern.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The launcher's accessibility service ("notification access" in the settings). The settings rows
 * and the battery tool's hibernation ask whether the user has switched it on: running is true
 * while the system is bound to it. It keeps the mail and chat apps' unread counts until the app is
 * opened from the launcher. Its events are declared in res/xml/notification_accessibility.xml.
 */
public class NotificationAccessibilityService extends AccessibilityService {
    public static boolean running;
    private static final List<String> COUNTED_PACKAGES =
            Arrays.asList("com.fsck.k9", "com.android.email", "com.whatsapp");
    private static final Map<String, Integer> counts = new ConcurrentHashMap<String, Integer>();

    /** Opens the system screen where the service is switched on or off. */
    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        running = true;
    }

    /**
     * A notification of K-9 Mail, Email or WhatsApp (the apps whose counts the home screen badges)
     * sets that app's count: the notification's number, else one more; every notification asks the
     * home screen to count again (ACTION_UPDATE_UNREAD).
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                || event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        if (COUNTED_PACKAGES.contains(pkg)) {
            Parcelable data = event.getParcelableData();
            int number = data instanceof Notification ? ((Notification) data).number : 0;
            counts.put(pkg, number > 0 ? number : getCount(pkg) + 1);
        }
        sendBroadcast(new Intent("alpha.td.launchern.ACTION_UPDATE_UNREAD").setPackage(getPackageName()));
    }

    /** The unread count kept for the package from its notifications; 0 when none came. */
    public static int getCount(String pkg) {
        Integer count = counts.get(pkg);
        return count != null ? count : 0;
    }

    /** The app was opened: its kept count is dropped until a new notification; true when it had one. */
    public static boolean clearCount(String pkg) {
        return counts.remove(pkg) != null;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        running = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}
