/*
 * Location shortcut whose toggle opens the system location settings screen instead of changing
 * anything itself. bindIcon draws the icon and registers LocationObserver on the allowed-providers
 * setting. Changes there reach onStateChanged, which posts an IconUpdater to the main looper
 * because the observer runs without a handler. iconIds and icon are package-visible so that
 * IconUpdater can read them.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class LocationSwitch extends SwitchBase {
  private final int STATE_ON;
  private final int STATE_OFF;
  private LocationManager locationManager;
  private ContentObserver observer;
  ImageView icon;
  int[] iconIds;

  public LocationSwitch(Activity context) {
    super(context);
    this.STATE_ON = 1;
    this.STATE_OFF = 0;
    this.iconIds = new int[]{2130838132, 2130838133};
    this.observer = new LocationObserver(this);
    this.locationManager = (LocationManager) context.getSystemService("location");
    this.title = context.getResources().getString(2131624679);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    int state = getState();
    imageView.setImageResource(this.iconIds[state]);
    getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, this.observer);
  }

  @Override
  public final void toggle() {
    Intent intent = new Intent();
    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
    // The new-task flag starts the settings screen in its own task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getContext().startActivity(intent);
  }

  @Override
  public final void unbind() {
    if (this.observer != null) {
      getContext().getContentResolver().unregisterContentObserver(this.observer);
    }
  }

  @Override
  public final int getState() {
    return 0;
  }

  @Override
  public final void setState(int i) {
    super.setState(i);
  }

  @Override
  public final void onStateChanged(int i, int i1) {
    // Posting through a Handler on the main looper keeps the view update on the main thread, even
    // when this is called from the observer's thread.
    new Handler(getContext().getMainLooper()).post(new IconUpdater(this, i1));
    super.onStateChanged(i, i1);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }
}
