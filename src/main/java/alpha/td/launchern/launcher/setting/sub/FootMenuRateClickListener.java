/*
 * Passes the preference's context to PremiumChecker.check on any click; the clicked view is
 * ignored.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.view.View;

final class FootMenuRateClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuRateClickListener(FootMenuPreference footmenupreference) {
        preference = footmenupreference;
    }

    @Override
    public final void onClick(View view) {
        PremiumChecker.check(preference.getContext());
    }
}
