/*
 * Closes the vote screen when its dialog is cancelled, by finishing the VoteActivity passed in at
 * construction.
 */
package alpha.td.launchern.vote;

import android.content.DialogInterface;

final class VoteCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    VoteCancelListener(VoteActivity activity) {
        this.activity = activity;
    }

    final VoteActivity activity;
}
