/*
 * Handles vote submission. If the vote is still enabled and the user picked at least one option or
 * typed extra text, the vote's enabled flag is cleared in SettingsPrefs. Text made only of
 * whitespace counts as empty after trim. In every case the screen is then closed.
 */
package alpha.td.launchern.vote;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener
{
	final VoteBuilder owner;
	SubmitClickListener(VoteBuilder votebuilder)
	{
		super();
		owner = votebuilder;
	}

	@Override
	public final void onClick(View v) {
		if (owner.enabled) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < owner.selected.size(); i++) {
				int index = owner.selected.get(i).intValue();
				String text = owner.options.get(index).text;
				buffer.append(text);
				buffer.append(";");
			}

			String extra = owner.input.getText().toString().trim();
			if (!extra.equals("")) {
				buffer.append(" ").append(extra).append(";");
			}
			if (owner.selected.size() > 0 || !extra.equals("")) {
				SettingsPrefs.setVoteEnabled(owner.context,
						owner.voteId, false);
			}
		}
		owner.sendFinish();
	}
}
