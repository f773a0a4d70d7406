/*
 * Shows up to three vote pages in tabs. onCreate inflates the pager and tab strip and reads each
 * vote's raw text. For each non-empty text it builds a VoteBuilder and queues a bind message (1001
 * to 1003) on a VoteHandler. That handler runs on this UI thread, so the binds run only after
 * onCreate returns, once setContentView has run and the page views exist. A page whose text is
 * empty or failed to read stays unbound. Message 1000, sent from a vote's submit or cancel,
 * finishes the activity.
 */
package alpha.td.launchern.vote;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.gesture.GestureTabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tracking.analytics.ActivityTracker;

public class ImproveVoteActivity extends Activity
{
	private Context context;

	/**
	 * Each vote is paired with the page view it binds into. A vote stays null when its raw text is
	 * empty, and VoteHandler gets that vote's message only when it is set.
	 */
	VoteBuilder firstVote;
	View firstOption;
	VoteBuilder secondVote;
	View secondOption;
	VoteBuilder thirdVote;
	View thirdOption;

	private Handler handler;
	private volatile Looper looper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		View view = LayoutInflater.from(context).inflate(R.layout.layout_vote,
				null);
		ViewPager viewPager = (ViewPager) view
				.findViewById(R.id.pager);
		// 16dp converted to pixels for this display; at density 2.0 that gives 32.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		viewPager.setPageMargin(margin);
		ViewGroup tabsView = (ViewGroup) view
				.findViewById(R.id.tabs);
		GestureTabs gestureTabs = new alpha.td.launchern.launcher.gesture.GestureTabs(
				context, tabsView, viewPager);
		gestureTabs.addTab(R.string.vote_tabname_1,
				R.id.content_1);
		gestureTabs.addTab(R.string.vote_tabname_2,
				R.id.content_2);
		gestureTabs.addTab(R.string.vote_tabname_3,
				R.id.content_3);
		firstOption = view.findViewById(R.id.content_1);
		secondOption = view.findViewById(R.id.content_2);
		thirdOption = view.findViewById(R.id.content_3);

		// Started here and stopped by looper.quit() in onDestroy.
		HandlerThread thread = new HandlerThread("LO_ImproveVoteActivity");
		thread.start();
		looper = thread.getLooper();
		handler = new VoteHandler(this);

		String first = null;
		try
		{
			first = VoteActivity.readRawText(this, R.raw.vote_1);
		} catch (Exception e)
		{
		}
		if (first != null && !first.isEmpty())
		{
			// The tab name serves as the vote id, which VoteBuilder uses to look up the enabled
			// flag in SettingsPrefs.
			firstVote = new VoteBuilder(this, first, getString(R.string.vote_tabname_1), handler);
			Message message = handler.obtainMessage();
			message.what = 1001;
			message.sendToTarget();
		}

		String second = null;
		try
		{
			second = VoteActivity.readRawText(this, R.raw.vote_2);
		} catch (Exception e)
		{
		}
		if (second != null && !second.isEmpty())
		{
			secondVote = new VoteBuilder(this, second, getString(R.string.vote_tabname_2), handler);
			Message message = handler.obtainMessage();
			message.what = 1002;
			message.sendToTarget();
		}

		String third = null;
		try
		{
			third = VoteActivity.readRawText(this, R.raw.vote_3);
		} catch (Exception e)
		{
		}
		if (third != null && !third.isEmpty())
		{
			thirdVote = new VoteBuilder(this, third, getString(R.string.vote_tabname_3), handler);
			Message message = handler.obtainMessage();
			message.what = 1003;
			message.sendToTarget();
		}

		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		looper.quit();
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, ImproveVoteActivity.class));
	}
}
