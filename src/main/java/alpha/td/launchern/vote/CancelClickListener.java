/*
 * Cancel button handler: asks its VoteBuilder to post the finish message that closes the vote
 * screen.
 */
package alpha.td.launchern.vote;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final VoteBuilder owner;
	CancelClickListener(VoteBuilder votebuilder)
	{
		super();
		owner = votebuilder;
	}

	@Override
	public final void onClick(View v) {
		owner.sendFinish();
	}
}
