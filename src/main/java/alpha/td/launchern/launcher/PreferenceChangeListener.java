/*
 * Forwards each shared-preference change callback to the LauncherService given at construction.
 */
package alpha.td.launchern.launcher;

import android.content.SharedPreferences;

/**
 * Hands every preference change to LauncherService, which reloads its sidebar settings.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LauncherService service;

    PreferenceChangeListener(LauncherService launcherService) {
        service = launcherService;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The preferences and the changed key pass straight through from the callback; the context
        // passed is the service's application context.
        service.applySidebarSettings(service.getApplicationContext(), sharedPreferences, key);
    }
}
