/*
 * Keeps a rotation tile in step with the system setting. getState reads the setting each time
 * instead of a stored field, toggle writes the flipped value through setState, and the observer
 * registered in bindIcon calls onStateChanged to repaint the icon. bindIcon must run before any
 * change arrives, since onStateChanged draws on the icon it stores, and unbind removes that same
 * observer.
 */
package alpha.td.launchern.switchwidget.toggle;

import alpha.td.launchern.R;
import alpha.td.launchern.switchwidget.SwitchBase;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

/**
 * Tile for automatic screen rotation (Settings.System.ACCELEROMETER_ROTATION), with state 0 for
 * locked and 1 for rotating. Without the permission to write system settings, a tap opens the
 * screen that grants it.
 */
public final class TiltlockSwitch extends SwitchBase {
  private ContentObserver observer;
  private ImageView icon;
  private int[] iconIds;

  public TiltlockSwitch(Activity context) {
    super(context);
    // Indexed by state: slot 0 holds the locked image, slot 1 the rotating image.
    this.iconIds = new int[]{R.drawable.switch_tiltlock_off, R.drawable.switch_tiltlock_on};
    this.observer = new RotationSettingObserver(this, new Handler());
    this.title = context.getResources().getString(R.string.switch_title_tiltlock);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    // getState only returns 0 or 1, so it can index iconIds directly.
    imageView.setImageResource(this.iconIds[getState()]);
    getContext().getContentResolver().registerContentObserver(
        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this.observer);
  }

  @Override
  public final void toggle() {
    setState(getState() == 1 ? 0 : 1);
  }

  @Override
  public final void unbind() {
    getContext().getContentResolver().unregisterContentObserver(this.observer);
  }

  @Override
  public final int getState() {
    // Any stored value other than 1, or a missing one (default 0), counts as locked.
    return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1 ? 1 : 0;
  }

  /**
   * The icon follows from the observer once the setting is written.
   */
  @Override
  public final void setState(int i) {
    // From API 23, writing system settings needs a grant; without it nothing is written and the
    // state stays as it was.
    if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(getContext())) {
      getContext().startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
          Uri.parse("package:" + getContext().getPackageName())));
      return;
    }
    Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, i);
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
