/*
 * List item click handler for choosing a source to import from. When built with the flag set, it
 * logs an event with the display name of the clicked source; otherwise a click does nothing.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.importer.LauncherSource;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ImportItemClick implements AdapterView.OnItemClickListener {
  private final boolean showConfirm;
  private final List items;
  
  ImportItemClick(boolean paramBoolean, List paramList) {
    showConfirm = paramBoolean;
    items = paramList;
  }
  
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
    if (showConfirm) {
      // The position indexes items directly, so the list must match the adapter's order.
      LauncherSetting.logEvent("clickImportLauncher", ((LauncherSource)items.get(paramInt)).getDisplayName());
    }
  }
}
