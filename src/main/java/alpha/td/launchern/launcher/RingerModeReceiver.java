/*
 * Receiver that, on each broadcast, reads the current ringer mode from the audio service. It shows
 * the launcher's ringer indicator for silent or vibrate mode and hides it for normal mode.
 */
package alpha.td.launchern.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class RingerModeReceiver extends BroadcastReceiver {
  final Launcher launcher;

  RingerModeReceiver(Launcher mLauncher) { launcher = mLauncher; }

  @Override
  public final void onReceive(Context context, Intent intent) {
      // The mode comes from AudioManager, not from the intent's extras, so whatever broadcast
      // arrives, the indicator follows the live setting.
      switch (((AudioManager) launcher.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
      case AudioManager.RINGER_MODE_SILENT:
          launcher.ringerIndicator.setVisibility(View.VISIBLE);
          break;
      case AudioManager.RINGER_MODE_VIBRATE:
          launcher.ringerIndicator.setVisibility(View.VISIBLE);
          break;
      case AudioManager.RINGER_MODE_NORMAL:
          launcher.ringerIndicator.setVisibility(View.GONE);
          break;
      // Any other mode leaves the indicator as it was.
      default:
          break;
      }
  }
}
