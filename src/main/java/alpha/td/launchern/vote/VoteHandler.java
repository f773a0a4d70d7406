/*
 * Created with no Looper argument, so it uses the creating thread's looper, the UI thread in
 * ImproveVoteActivity.onCreate. Its messages therefore run after onCreate returns, and codes other
 * than the four it handles are ignored.
 */
package alpha.td.launchern.vote;

import android.os.Handler;
import android.os.Message;

final class VoteHandler extends Handler
{
	final ImproveVoteActivity activity;

	VoteHandler(ImproveVoteActivity improvevoteactivity)
	{
		super();
		activity = improvevoteactivity;
	}

	// 1001-1003 bind the vote pages, 1000 closes the activity
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1001)
		{
			activity.firstVote.bind(activity.firstOption);
		} else if (msg.what == 1002)
		{
			activity.secondVote.bind(activity.secondOption);
		} else if (msg.what == 1003)
		{
			activity.thirdVote.bind(activity.thirdOption);
		} else if (msg.what == 1000)
		{
			activity.finish();
		}
	}
}
