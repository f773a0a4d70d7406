package alpha.td.launchern.launcher.setting.sub;

import android.view.View;

/**
 * Any click forwards to the preference through showAnimationDialog with the preference's own context; the
 * clicked view is ignored.
 */
final class FootMenuSecondClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuSecondClickListener(FootMenuPreference footmenupreference) {
        preference = footmenupreference;
    }

    @Override
    public final void onClick(View view) {
        FootMenuPreference.showAnimationDialog(preference,preference.getContext());
    }
}
