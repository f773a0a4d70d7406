/*
 * Four-step screen brightness toggle: levels 0 to 2 are manual brightness values and level 3 is
 * automatic mode. bindIcon draws the current level and registers one BrightnessObserver on both
 * the brightness value and the brightness mode settings, so a change to either redraws the icon
 * through onStateChanged; unbind removes it from both. toggle steps through the levels in order.
 * setState writes the settings, notifies observers and may also apply the value to the Activity
 * window.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class BrightnessSwitch extends SwitchBase {
  private final int LEVEL_DARK;
  private final int LEVEL_DIM;
  private final int LEVEL_MEDIUM;
  private final int LEVEL_BRIGHT;
  private ContentObserver observer;
  private ImageView icon;
  private int[] iconIds;

  public BrightnessSwitch(Activity context) {
    super(context);
    this.LEVEL_DARK = 0;
    this.LEVEL_DIM = 1;
    this.LEVEL_MEDIUM = 2;
    this.LEVEL_BRIGHT = 3;
    // Image resources indexed by level 0 to 3, the last one for automatic mode.
    this.iconIds = new int[]{2130838127, 2130838128, 2130838126, 2130838125};
    // The Handler is bound to the constructing thread's looper, so observer callbacks run on that
    // thread.
    this.observer = new BrightnessObserver(this, new Handler());
    this.title = context.getResources().getString(2131624677);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    imageView.setImageResource(this.iconIds[getState()]);
    getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, this.observer);
    getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, this.observer);
  }

  @Override
  public final void toggle() {
    switch (getState()) {
      case 0:
        setState(1);
        return;
      case 1:
        setState(2);
        return;
      case 2:
        setState(3);
        return;
      case 3:
        setState(0);
        return;
      default:
        return;
    }
  }

  @Override
  public final void unbind() {
    getContext().getContentResolver().unregisterContentObserver(this.observer);
  }

  @Override
  public final int getState() {
    int i = -1;
    try {
      // In automatic mode the value is not read and i stays -1, which lands in the level 3 branch.
      if (Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode") != 1) {
        i = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness");
      }
      if (i <= 0) {
        return 3;
      }
      // Manual values fall into bands: up to 96 is level 0, up to 160 is level 1, and above that
      // is level 2. The values 64, 128 and 192 written by setState fall in levels 0, 1 and 2, so a
      // write reads back as the same level. A stored 0 also reads as level 3.
      if (i <= 96) {
        return 0;
      }
      if (i <= 160) {
        return 1;
      }
      if (i > 160) {
        return 2;
      }
    } catch (Settings.SettingNotFoundException e) {
      // A missing setting is logged, and the base class value is returned instead.
      e.printStackTrace();
    }
    return super.getState();
  }

  @Override
  public final void setState(int i) {
    int i1;
    switch (i) {
      case 0:
        // Only level 0 switches the mode back to manual; toggle reaches levels 1 and 2 from level
        // 0, so manual mode is already set then.
        Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 0);
        i1 = 64;
        break;
      case 1:
        i1 = 128;
        break;
      case 2:
        i1 = 192;
        break;
      case 3:
        // automatic mode, then falls through to the lowest manual value
        Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 1);
      default:
        i1 = 1;
        break;
    }
    Settings.System.putInt(getContext().getContentResolver(), "screen_brightness", i1);
    Uri uriFor = Settings.System.getUriFor("screen_brightness");
    // Notifies observers of the brightness URI, including the registered BrightnessObserver, which
    // redraws the icon.
    getContext().getContentResolver().notifyChange(uriFor, null);
    // Only when isPremium is false is the value also applied to this Activity's window, scaled
    // from 0..255 to 0..1; 128 gives about 0.502.
    if (!PremiumChecker.isPremium()) {
      WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
      attributes.screenBrightness = ((float) i1) / 255.0f;
      ((Activity) getContext()).getWindow().setAttributes(attributes);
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
