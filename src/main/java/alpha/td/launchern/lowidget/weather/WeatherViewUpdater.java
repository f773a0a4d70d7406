/*
 * Refreshes the main view's clock and date text, using the app context for the time format. It
 * does nothing until both text views exist.
 */
package alpha.td.launchern.lowidget.weather;

final class WeatherViewUpdater implements Runnable {
    final MainView mainView;

    WeatherViewUpdater(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        if (mainView.dateView != null && mainView.clockView != null) {
            mainView.clockView.setText(MainView.formatTime(mainView.appContext));
            mainView.dateView.setText(mainView.formatDate());
        }
    }
}
