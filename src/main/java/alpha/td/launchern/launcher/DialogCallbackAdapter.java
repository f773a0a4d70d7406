package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

/**
 * Defers to the base callback and adds no behaviour of its own.
 */
final class DialogCallbackAdapter extends k {
  public final void a(MaterialDialog dialog) {
    super.a(dialog);
  }
}
