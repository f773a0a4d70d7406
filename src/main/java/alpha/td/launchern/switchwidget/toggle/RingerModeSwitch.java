/*
 * Three-way ringer toggle over AudioManager that maps the system modes to its own indices: 0 is
 * silent, 1 is normal and 2 is vibrate. bindIcon draws the current index and registers
 * RingerModeReceiver for ringer mode broadcasts, which redraw the icon through onStateChanged;
 * unbind removes it. toggle advances the index, and setState applies the matching ringer mode and
 * vibrate setting.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class RingerModeSwitch extends SwitchBase {
  private final int RINGER_SILENT;
  private final int RINGER_VIBRATE;
  private final int RINGER_NORMAL;
  private AudioManager audioManager;
  private BroadcastReceiver receiver;
  private ImageView icon;
  private int[] iconIds;

  public RingerModeSwitch(Activity context) {
    super(context);
    this.RINGER_SILENT = 0;
    this.RINGER_VIBRATE = 1;
    this.RINGER_NORMAL = 2;
    // Images are indexed by these switch indices, not by the AudioManager constants.
    this.iconIds = new int[]{2130838138, 2130838140, 2130838139};
    this.receiver = new RingerModeReceiver(this);
    this.audioManager = (AudioManager) context.getSystemService("audio");
    this.title = context.getResources().getString(2131624681);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    int state = getState();
    imageView.setImageResource(this.iconIds[state]);
    IntentFilter intentFilter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
    getContext().registerReceiver(this.receiver, intentFilter);
  }

  @Override
  public final void toggle() {
    // Cycles silent, normal, vibrate and back to silent: 2 + 1 = 3 wraps to 0.
    setState((getState() + 1) % 3);
  }

  @Override
  public final void unbind() {
    getContext().unregisterReceiver(this.receiver);
  }

  @Override
  public final int getState() {
    // Normal maps to 1, vibrate to 2 and silent to 0; any other mode falls back to the base class
    // value.
    return this.audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL ? ((this.audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)
        ? (this.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
        ? super.getState() : 0) : 2) : 1;
  }

  @Override
  public final void setState(int i) {
    switch (i) {
      case 0:
        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Silent also turns the ringer vibrate setting off, vibrate turns it on, and normal leaves
        // it unchanged.
        this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        break;
      case 1:
        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        break;
      case 2:
        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        break;
    }
    super.setState(i);
  }

  @Override
  public final void onStateChanged(int i, int i1) {
    this.icon.setImageResource(this.iconIds[i1]);
    super.onStateChanged(i, i1);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }
}
