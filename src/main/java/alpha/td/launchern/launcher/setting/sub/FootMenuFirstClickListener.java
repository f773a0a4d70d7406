package alpha.td.launchern.launcher.setting.sub;

import android.view.View;

/**
 * Any click forwards to the preference through access$1400 with the preference's own context; the
 * clicked view is ignored.
 */
final class FootMenuFirstClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuFirstClickListener(FootMenuPreference footmenupreference) {
        preference = footmenupreference;
    }

    @Override
    public final void onClick(View view) {
        FootMenuPreference.access$1400(preference,preference.getContext());
    }
}
