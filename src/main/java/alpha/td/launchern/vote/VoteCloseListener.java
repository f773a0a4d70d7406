/*
 * Finishes the VoteActivity given at construction whenever the view it is attached to is clicked.
 */
package alpha.td.launchern.vote;

import android.view.View;

final class VoteCloseListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    VoteCloseListener(VoteActivity activity) {
        this.activity = activity;
    }

    final VoteActivity activity;
}
