/*
 * Torch toggle that drives the camera flash through the android.hardware.Camera API. toggle opens
 * the camera and starts a preview in torch mode, or stops and releases it, then records the result
 * through setState, which also redraws the icon. unbind releases a camera left open. The camera
 * field is the only handle on the open device, and getState comes from SwitchBase.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.ImageView;
import alpha.td.launchern.switchwidget.SwitchBase;

public final class FlashlightSwitch extends SwitchBase {
  private final int STATE_ON;
  private final int STATE_OFF;
  private ImageView icon;
  private int[] iconIds;
  /**
   * Holds the opened camera; the off branch, the failure branch and unbind each release it and set
   * it to null.
   */
  private Camera camera;

  public FlashlightSwitch(Activity context) {
    super(context);
    this.STATE_ON = 1;
    this.STATE_OFF = 0;
    this.iconIds = new int[]{2130838130, 2130838131};
    this.title = context.getResources().getString(2131624678);
  }

  @Override
  public final void bindIcon(ImageView imageView) {
    this.icon = imageView;
    int state = getState();
    imageView.setImageResource(this.iconIds[state]);
  }

  @Override
  public final void toggle() {
    int i;
    boolean z = false;
    // i starts as the current state, 1 for on and 0 for off.
    if (getState() == 1) {
      i = 1;
    } else {
      i = 0;
    }
    // Without a flash feature the hardware is left alone and i keeps its current value, so the
    // same state is written back.
    if (getContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
      try {
        if (i != 0) {
          this.camera.stopPreview();
          this.camera.release();
          this.camera = null;
          i = 0;
        } else {
          if (this.camera == null) {
            // An already opened camera is reused; otherwise the default camera is opened.
            this.camera = Camera.open();
          }
          Camera.Parameters parameters = this.camera.getParameters();
          parameters.setFlashMode("torch");
          this.camera.setParameters(parameters);
          this.camera.startPreview();
          i = 1;
        }
      } catch (Exception e) {
        // Any failure, such as the camera being in use, releases whatever was opened and leaves
        // the state off.
        if (this.camera != null) {
          this.camera.stopPreview();
          this.camera.release();
          this.camera = null;
        }
        i = 0;
      }
    }
    if (i != 0) {
      z = true;
    }
    setState(z ? 1 : 0);
  }

  @Override
  public final void unbind() {
    if (this.camera != null) {
      this.camera.stopPreview();
      this.camera.release();
      this.camera = null;
    }
  }

  @Override
  public final void setState(int i) {
    // The previous state passed on is the opposite of the new one, so 1 gives (0, 1).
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
