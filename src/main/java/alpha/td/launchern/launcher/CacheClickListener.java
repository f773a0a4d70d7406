/*
 * Preference click handler that reports the click and then asks PremiumChecker.clearCache to clear
 * the cache, using the Context captured at construction.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class CacheClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
		alpha.td.launchern.launcher.util.PremiumChecker.clearCache(context);
        // False leaves the click unconsumed, so any default action of the preference still runs.
        return false;
    }

	private final Context context;

	CacheClickListener(Context context1) {
        super();
        context = context1;
    }
}
