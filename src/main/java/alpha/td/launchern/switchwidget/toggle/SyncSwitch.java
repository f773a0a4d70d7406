/*
 * Toggle for the global automatic sync setting through ContentResolver's master sync flag. No
 * listener is registered, so the icon changes only when setState runs, and unbind has nothing to
 * release.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class SyncSwitch extends SwitchBase {
  private final int STATE_ON;
  private final int STATE_OFF;
  private ImageView icon;
  private int[] iconIds;

  public SyncSwitch(Activity context) {
    super(context);
    this.STATE_ON = 1;
    this.STATE_OFF = 0;
    this.iconIds = new int[]{2130838149, 2130838150};
    this.title = context.getResources().getString(2131624675);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    imageView.setImageResource(this.iconIds[getState()]);
  }

  @Override
  public final void toggle() {
    setState(getState() == 1 ? 0 : 1);
  }

  @Override
  public final void unbind() {
  }

  @Override
  public final int getState() {
    return ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
  }

  @Override
  public final void setState(int i) {
    ContentResolver.setMasterSyncAutomatically(i == 1);
    // The previous state is passed as the opposite of the new one, so enabling gives (0, 1).
    onStateChanged(i == 1 ? 0 : 1, i);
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
