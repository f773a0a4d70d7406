/*
 * Dialog button callback whose positive handler only runs the library's default behaviour.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogCallbackAdapter extends MaterialDialog.ButtonCallback {
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
  }
}
