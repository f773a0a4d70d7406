package alpha.td.launchern.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alpha.td.launchern.R;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

	/** The vote screen, from the manifest and its resources: its dialog shows, the store link opens the store. */
	@Test
	public void voteDialogShowsAndOpensTheStore() {
		VoteActivity activity = Robolectric.buildActivity(VoteActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.go_store).performClick();
		Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString(), store.getDataString().contains("com.afast.launcher"));

		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The vote questions are read from the raw resources, line by line. */
	@Test
	public void readsRawTextLineByLine() {
		VoteActivity activity = Robolectric.buildActivity(VoteActivity.class).get();
		String text = VoteActivity.readRawText(activity, R.raw.vote_1);
		assertTrue(text.length() > 0);
		assertTrue(text.endsWith("\n"));
	}
}
