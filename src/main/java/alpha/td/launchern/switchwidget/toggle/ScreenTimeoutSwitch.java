/*
 * Screen-off timeout toggle that maps the timeout setting, stored in milliseconds, onto five
 * duration indices plus an extra icon index. bindIcon draws the current index and registers
 * ScreenTimeoutObserver, which redraws the icon on later changes. unbind unregisters it once and
 * clears the field. toggle moves to the next index, and setState writes the matching duration and
 * redraws the icon itself.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class ScreenTimeoutSwitch extends SwitchBase {
  private final int INDEX_10S;
  private final int INDEX_30S;
  private final int INDEX_1M;
  private final int INDEX_5M;
  private final int INDEX_10M;
  private final int INDEX_UNKNOWN;
  private ContentObserver observer;
  int[] iconIds;
  ImageView icon;

  public ScreenTimeoutSwitch(Activity context) {
    super(context);
    this.INDEX_10S = 0;
    this.INDEX_30S = 1;
    this.INDEX_1M = 2;
    this.INDEX_5M = 3;
    this.INDEX_10M = 4;
    this.INDEX_UNKNOWN = 5;
    // Six images, one per index, including the extra one at 5.
    this.iconIds = new int[]{2130838143, 2130838145, 2130838144, 2130838146, 2130838142, 2130838147};
    this.observer = new ScreenTimeoutObserver(this, new Handler());
    this.title = context.getResources().getString(2131624680);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    imageView.setImageResource(this.iconIds[getState()]);
    try {
      // A registration failure is ignored, and the icon then stays as drawn.
      getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_off_timeout"), true, this.observer);
    } catch (Exception e) {
    }
  }

  @Override
  public final void toggle() {
    // Wraps over the five timeout indices, so from index 4 it moves back to index 0.
    setState((getState() + 1) % this.INDEX_UNKNOWN);
  }

  @Override
  public final void unbind() {
    if (this.observer != null) {
      try {
        getContext().getContentResolver().unregisterContentObserver(this.observer);
        this.observer = null;
      } catch (Exception e) {
      }
    }
  }

  @Override
  public final int getState() {
    int readTimeout = readTimeout() / 1000;
    // Seconds map to the first index whose bound they do not exceed: 15000 ms gives 15 s, which is
    // above 10 and within 30, so index 1; anything over 300 s is index 4.
    return readTimeout < 0 ? 5 : readTimeout <= 10 ? 0 : readTimeout <= 30 ? 1 : readTimeout <= 60 ? 2 : readTimeout <= 300 ? 3 : 4;
  }

  private int readTimeout() {
    int timeout;
    try {
      timeout = Settings.System.getInt(getContext().getContentResolver(), "screen_off_timeout");
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      timeout = -1;
    }
    return timeout;
  }

  @Override
  public final void setState(int i) {
    // An index outside 0 to 4 leaves -1 here: on API 23 and up 0 is written, and otherwise -1000.
    int i2 = -1;
    switch (i) {
      case 0:
        i2 = 10;
        break;
      case 1:
        i2 = 30;
        break;
      case 2:
        i2 = 60;
        break;
      case 3:
        i2 = 300;
        break;
      case 4:
        i2 = 600;
        break;
    }
    if (i2 < 0 && Build.VERSION.SDK_INT >= 23) {
      Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", 0);
    } else {
      // Seconds become milliseconds, so index 2 writes 60000.
      Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", i2 * 1000);
    }
    onStateChanged(0, i);
    super.setState(i);
  }

  @Override
  public final void onStateChanged(int i, int i1) {
    // Out-of-range indices skip the icon but still reach the base class.
    if (i1 >= 0 && i1 < this.iconIds.length) {
      this.icon.setImageResource(this.iconIds[i1]);
    }
    super.onStateChanged(i, i1);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }
}
