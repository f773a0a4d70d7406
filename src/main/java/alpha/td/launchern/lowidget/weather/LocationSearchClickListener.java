/*
 * Opens the location search dialog when the clock area is tapped. The dialog is added as an
 * untagged fragment only if the widget's context is a Launcher activity; otherwise nothing is
 * shown.
 */
package alpha.td.launchern.lowidget.weather;

import alpha.td.launchern.launcher.Launcher;

import android.view.View;

final class LocationSearchClickListener implements View.OnClickListener {
    final WeatherWidgetView widget;
    
    LocationSearchClickListener(final WeatherWidgetView widget) {
        this.widget = widget;
    }
    
    @Override
    public final void onClick(final View view) {
        final LocationSearchDialog instance = LocationSearchDialog.newInstance(widget.context);
        if (widget.context instanceof Launcher) {
            try {
                ((Launcher)widget.context).getFragmentManager().beginTransaction().add(instance, null).commit();
            }
            catch (Exception ex) {
                // A failed transaction, for example a commit after the activity has saved its
                // state, is printed and ignored.
                ex.printStackTrace();
            }
        }
    }
}
