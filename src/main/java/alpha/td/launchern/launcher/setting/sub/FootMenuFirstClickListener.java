package alpha.td.launchern.launcher.setting.sub;

import android.view.View;

/**
 * Any click forwards to the preference through showMessageDialog with the preference's own context; the
 * clicked view is ignored.
 */
final class FootMenuFirstClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuFirstClickListener(FootMenuPreference footmenupreference) {
        preference = footmenupreference;
    }

    @Override
    public final void onClick(View view) {
        FootMenuPreference.showMessageDialog(preference,preference.getContext());
    }
}
