package alpha.td.launchern.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Prepares the home screen's storage ahead of the first start: on its broadcast (manifest action
 * "alpha.td.launchern.ACTION_PRELOAD_WORKSPACE") it lets the provider store the empty screens
 * (extra "extra_screen_count", default 1) on a background thread.
 */
public class PreloadReceiver extends BroadcastReceiver {
    private static final String EXTRA_SCREEN_COUNT = "extra_screen_count";

    /**
     * Nothing happens while the provider has not started.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherProvider provider = AppHolder.getLauncherProvider();
        if (provider == null) {
            return;
        }
        int screenCount = intent.getIntExtra(EXTRA_SCREEN_COUNT, 1);
        new Thread(new ProviderLoadTask(this, provider, screenCount), "ProviderLoadTask").start();
    }
}
