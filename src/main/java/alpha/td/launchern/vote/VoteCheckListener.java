/*
 * Handles a tap on a multiple-choice vote row. It toggles that option's selected flag, keeps the
 * shared list of selected positions on the adapter's VoteBuilder in step, and updates the row's
 * check box. A new check is refused with a toast once selectNum options are already chosen.
 */
package alpha.td.launchern.vote;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import alpha.td.launchern.R;

final class VoteCheckListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // The option's stored flag, not the check box, decides the new state, so checked is true
        // when the option was not selected yet.
        boolean checked = !adapter.host.options.get(position).selected;

        if (checked) {
            // Refuse to check more options than the vote allows
            if (adapter.host.selected.size() >= adapter.host.selectNum) {
                Toast.makeText(adapter.host.context, adapter.host.context.getString(R.string.vote_max_select_num,
                        adapter.host.selectNum), Toast.LENGTH_SHORT).show();
            } else {
                checkBox.setChecked(true);
                adapter.host.selected.add(position);
                adapter.host.options.get(position).selected = true;
            }

        } else {
            checkBox.setChecked(false);
            if (adapter.host.selected != null && adapter.host.selected.size() != 0) {
                // The loop finds the index that holds this position and removes by that index,
                // stopping at the first match.
                for (int i = 0; i < adapter.host.selected.size(); i++) {
                    if (adapter.host.selected.get(i) == position) {
                        adapter.host.selected.remove(i);
                        break;
                    }
                }
            }
            // The flag is cleared even when the position was not found in the selected list, so
            // the option and the check box agree.
            adapter.host.options.get(position).selected = false;
        }
    }

    VoteCheckListener(VoteListAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    final VoteListAdapter adapter;
    private final CheckBox checkBox;
    private final int position;
}
