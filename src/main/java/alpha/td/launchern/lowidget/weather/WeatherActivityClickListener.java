/*
 * Opens the full weather screen. The main view is handed to WidgetWeatherActivity through a static
 * setter first, so it is already set when launch starts the activity.
 */
package alpha.td.launchern.lowidget.weather;

import alpha.td.launchern.nicewidget.weather.WidgetWeatherActivity;

import android.view.View;

final class WeatherActivityClickListener implements View.OnClickListener {
    final MainView mainView;
    
    WeatherActivityClickListener(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View v) {
        WidgetWeatherActivity.setMainView(mainView);
        
        WidgetWeatherActivity.launch(mainView.appContext);
    }
}
