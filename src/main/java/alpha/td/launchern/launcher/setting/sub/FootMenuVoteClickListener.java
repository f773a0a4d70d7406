/*
 * Launches ImproveVoteActivity with the preference's context whenever a click arrives; the clicked
 * view is not used.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.vote.ImproveVoteActivity;

import android.view.View;

final class FootMenuVoteClickListener implements android.view.View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuVoteClickListener(FootMenuPreference footmenupreference) {
        preference = footmenupreference;
    }

    @Override
    public final void onClick(View view) {
        ImproveVoteActivity.launch(preference.getContext());
    }
}
