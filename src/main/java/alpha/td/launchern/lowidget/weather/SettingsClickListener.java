/*
 * Opens the settings screen whose intent action WeatherFetcher supplies, starting it from the
 * application context. Any exception while building or starting the intent is swallowed, so the
 * tap then does nothing.
 */
package alpha.td.launchern.lowidget.weather;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final MainView mainView;

    SettingsClickListener(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View v) {
        try {
            final Intent intent = new Intent(WeatherFetcher.getSettingsAction(mainView.appContext));
            mainView.appContext.startActivity(intent);
        }
        catch (Exception ex) {}
    }
}
