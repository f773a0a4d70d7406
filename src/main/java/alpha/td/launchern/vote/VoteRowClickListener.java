/*
 * Selects one row of a single-choice vote on click by passing the row position fixed at
 * construction to the adapter's selectSingle.
 */
package alpha.td.launchern.vote;

import android.view.View;

final class VoteRowClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        adapter.selectSingle(position);
    }

    VoteRowClickListener(VoteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final VoteListAdapter adapter;
    private final int position;
}
