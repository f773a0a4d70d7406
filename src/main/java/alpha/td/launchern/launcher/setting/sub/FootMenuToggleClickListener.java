package alpha.td.launchern.launcher.setting.sub;

import android.view.View;

/**
 * Any click forwards to the preference through openFacebookPage; the clicked view is ignored.
 */
final class FootMenuToggleClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuToggleClickListener(FootMenuPreference footmenupreference) {
        preference = footmenupreference;
    }

    @Override
    public final void onClick(View view) {
        FootMenuPreference.openFacebookPage(preference);
    }
}
