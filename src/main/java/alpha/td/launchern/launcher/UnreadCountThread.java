package alpha.td.launchern.launcher;

import alpha.td.launchern.accessibility.NotificationAccessibilityService;
import alpha.td.launchern.launcher.gmail.GmailLabels;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Counts what the unread badges show and hands each count to the launcher's handler: missed calls
 * not yet seen (2013), unread messages (2014), unread Gmail inbox conversations (2015), and the
 * K-9 Mail, Email and WhatsApp counts the notification-access service keeps (2016 to 2018). A
 * missing provider, a refused permission or no account counts 0.
 */
final class UnreadCountThread extends Thread {
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    final Launcher launcher;

    UnreadCountThread(Launcher launcher) {
        super("unreadCount");
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        ContentResolver resolver = launcher.getContentResolver();
        send(2013, count(resolver, CallLog.Calls.CONTENT_URI,
                CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?", String.valueOf(CallLog.Calls.MISSED_TYPE), "1"));
        send(2014, count(resolver, SMS_INBOX, "read = ?", "0"));
        int mail = 0;
        try {
            for (Account account : AccountManager.get(launcher).getAccountsByType("com.google")) {
                mail += gmailInboxUnread(resolver, account.name);
            }
        } catch (Exception e) {
            // no accounts readable: 0
        }
        send(2015, mail);
        send(2016, NotificationAccessibilityService.getCount("com.fsck.k9"));
        send(2017, NotificationAccessibilityService.getCount("com.android.email"));
        send(2018, NotificationAccessibilityService.getCount("com.whatsapp"));
    }

    private void send(int what, int count) {
        launcher.handler.obtainMessage(what, count, 0).sendToTarget();
    }

    private static int count(ContentResolver resolver, Uri uri, String selection, String... args) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, args, null);
            return cursor != null ? cursor.getCount() : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The inbox label's (canonical name "^i") unread conversations of the account. */
    private static int gmailInboxUnread(ContentResolver resolver, String account) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(GmailLabels.labelsUri(account),
                    new String[] { "canonicalName", "numUnreadConversations" }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                if ("^i".equals(cursor.getString(0))) {
                    return cursor.getInt(1);
                }
            }
        } catch (Exception e) {
            // the provider is missing or closed to this app
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
