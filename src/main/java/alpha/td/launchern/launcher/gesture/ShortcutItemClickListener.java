/*
 * Starts the shortcut-creating activity of the tapped row for a result under the chooser's
 * shortcut request code, so the chooser's onActivityResult saves what it returns.
 */
package alpha.td.launchern.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity chooser;

    ShortcutItemClickListener(AppChooserActivity activity) {
        chooser = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int var, long l) {
        chooser.startActivityForResult(chooser.shortcutAdapter
                .getItemIntent(var), AppChooserActivity.shortcutRequestCode);
    }
}
