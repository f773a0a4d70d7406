package alpha.td.launchern.nicewidget.weather;

import android.content.Context;
import android.content.Intent;

/**
 * Periodic weather tick of the home screen. The weather widget saves each fetched result; update()
 * asks the launcher to read the saved weather again (LauncherActionReceiver handles the action).
 */
public final class WeatherUpdater {
    private static final String ACTION_WEATHER_AUTO_UPDATE = "alpha.td.launchern.ACTION_WEATHER_AUTO_UPDATE";

    private final Context context;

    public WeatherUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Safe to call from a timer thread: it only sends a broadcast, limited to this app.
     */
    public void update() {
        Intent intent = new Intent(ACTION_WEATHER_AUTO_UPDATE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
