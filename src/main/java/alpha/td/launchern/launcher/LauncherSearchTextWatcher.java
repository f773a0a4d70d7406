/*
 * Text watcher that calls the launcher's onSearchTextChanged on every text change. The changed
 * text is not passed along, and the before and after hooks do nothing.
 */
package alpha.td.launchern.launcher;

import android.text.Editable;
import android.text.TextWatcher;

final class LauncherSearchTextWatcher implements TextWatcher {
  final Launcher launcher;

  LauncherSearchTextWatcher(Launcher mLauncher) { launcher = mLauncher; }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    launcher.onSearchTextChanged();
  }
}
