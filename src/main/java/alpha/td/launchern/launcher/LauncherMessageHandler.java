package alpha.td.launchern.launcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

/**
 * Handles launcher messages keyed by msg.what. Unknown codes are ignored.
 */
final class LauncherMessageHandler extends Handler {
    final Launcher launcher;

    LauncherMessageHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            int index = 0;
            for (View hostView : launcher.widgetViews.keySet()) {
                int toAdvance = launcher.widgetViews.get(hostView).autoAdvanceViewId;
                View v = hostView.findViewById(toAdvance);
                // Staggers widget advances by 250 ms each. For example, the third widget (index 2)
                // advances at 500 ms.
                int delayMs = index * 250;
                if (v instanceof Advanceable) {
                    postDelayed(new AdvanceViewRunnable(this, v), delayMs);
                }
                // The index grows for every widget, so widgets that cannot advance still leave a
                // gap.
                index++;
            }
            launcher.updateUserPresence();
        } else if (msg.what == 2013) {
            // Codes 2013 to 2015 pass the chosen apps, 2016 to 2018 fixed shortcut strings,
            // together with msg.arg1 to updateUnreadCount.
            Launcher.updateUnreadCount(launcher, Launcher.missedCallCount, msg.arg1);
            Launcher.updateUnreadCount(launcher, Launcher.missedCallApp, msg.arg1);
        } else if (msg.what == 2014) {
            Launcher.updateUnreadCount(launcher, Launcher.unreadSmsCount, msg.arg1);
            Launcher.updateUnreadCount(launcher, Launcher.unreadSmsApp, msg.arg1);
        } else if (msg.what == 2015) {
            Launcher.updateUnreadCount(launcher, Launcher.unreadGmailApp, msg.arg1);
        } else if (msg.what == 2016) {
            Launcher.updateUnreadCount(launcher, "com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;", msg.arg1);
        } else if (msg.what == 2017) {
            Launcher.updateUnreadCount(launcher, "com.android.email;com.android.email.activity.Welcome;Email;", msg.arg1);
        } else if (msg.what == 2018) {
            Launcher.updateUnreadCount(launcher, "com.whatsapp;com.whatsapp.Main;", msg.arg1);
        } else if (msg.what == 3000) {
            launcher.pageView.setAdapter(launcher.pageAdapter);
            launcher.pageAdapter.notifyDataSetChanged();
        } else if (msg.what == 3001) {
            // An arg1 of -1 means msg.obj holds a preview bitmap. Otherwise arg1 is an indicator
            // index, removed only if it is in range.
            if (msg.arg1 != -1) {
                int index = msg.arg1;
                if (launcher.indicatorContainer != null && launcher.indicatorContainer.getChildCount() > index) {
                    launcher.indicatorContainer.removeViewAt(index);
                }
            } else {
                launcher.setWidgetPreview((Bitmap) msg.obj);
            }
        }
    }
}
