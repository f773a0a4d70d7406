package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

/**
 * Defers to the base callback and adds no behaviour of its own.
 */
final class DialogCallbackAdapter extends k {
  public final void a(f dialog) {
    super.a(dialog);
  }
}
