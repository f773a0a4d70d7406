/*
 * Positive-button listener that opens the system app widget picker with a freshly allocated widget
 * id; the picker's result returns to the settings screen under request code 1110.
 */
package alpha.td.launchern.launcher;

import android.content.DialogInterface;
import android.content.Intent;

final class WidgetPickDialogListener implements DialogInterface.OnClickListener {
    final WidgetPickClickListener dialogHost;
    WidgetPickDialogListener(WidgetPickClickListener widgetPickClickListener) {
        dialogHost = widgetPickClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_PICK");
        // startWidgetHost makes sure the static host exists before an id is allocated from it.
        dialogHost.startWidgetHost();
        intent.putExtra("appWidgetId", Launcher.appWidgetHost.allocateAppWidgetId());
        dialogHost.settings.startActivityForResult(intent, 1110);
    }
}
