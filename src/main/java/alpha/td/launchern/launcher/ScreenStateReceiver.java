package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FavoriteManager;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts to screen-off and user-present broadcasts. Other actions are ignored.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ScreenStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            launcher.userPresent = false;
            launcher.dragLayer.reset();
            launcher.updateUserPresence();
            // On screen off, an open folder closes only when the pending item's container is -1.
            if (launcher.openFolder != null && launcher.pendingAddInfo.container == -1L) {
                launcher.closeFolder();
            }
            // With sleep reset enabled, the stored pending flag and pendingFlags[0] are both
            // cleared.
            if (SettingsPrefs.isSleepResetEnabled(launcher)) {
                SettingsPrefs.setSleepResetPending(launcher, false);
                launcher.pendingFlags[0] = false;
            }
            if (launcher.workspace != null) {
                launcher.workspace.onScreenOff();
            }
            if (launcher.favoritesEnabled) {
                FavoriteManager.getInstance(launcher).flushPending();
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // Unlocking only restores presence. The screen-off cleanup is not undone.
            launcher.userPresent = true;
            launcher.updateUserPresence();
        }
    }
}
