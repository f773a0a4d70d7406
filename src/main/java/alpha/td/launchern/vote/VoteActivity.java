/*
 * Shows a light-themed dialog whose custom view holds a cancel control and a store link, each with
 * its own listener. onCreate scales the store icon so its size follows the ratio of two dimensions
 * before attaching it to the left of the link text. Also provides readRawText, which
 * ImproveVoteActivity uses to load vote definitions.
 */
package alpha.td.launchern.vote;

import alpha.td.launchern.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.Theme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VoteActivity extends Activity
{

	private boolean cancelable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.layout_vote_custom,
				null);

		View cancelBtn = view.findViewById(R.id.cancel);
		TextView storeText = (TextView) view.findViewById(R.id.go_store);

		cancelBtn.setOnClickListener(new VoteCloseListener(this));
		storeText.setOnClickListener(new VoteStoreClickListener(this));

		Resources res = getResources();
		Drawable store = res.getDrawable(R.drawable.stores_img_springboard_googleplay);
		// fac is the icon height over the text size; with 24 and 16 it is 1.5, so a 40×40 drawable
		// gets bounds from (10,0) to (60,60).
		float fac = res.getDimension(R.dimen.store_icon_height) / res.getDimension(R.dimen.store_text_size);
		float width = store.getMinimumWidth() * fac;
		float height = store.getMinimumHeight() * fac;
		store.setBounds(10, 0, (int) width, (int) height);
		storeText.setCompoundDrawables(store, null, null, null);

		new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.vote_paras_title)
				.customView(view).theme(Theme.LIGHT).cancelListener(new VoteCancelListener(this))
				.negativeText(null).show();
	}

	/** Reads a raw resource as GBK text, one line per "\n". */
	public static String readRawText(Context context, int resId) {
		InputStream in = null;
		BufferedReader reader = null;
		Resources res = context.getResources();
		StringBuffer sb = new StringBuffer();
		// Any failure returns whatever was read so far, possibly an empty string, which
		// ImproveVoteActivity treats as no vote.
		try {
			in = res.openRawResource(resId);
			reader = new BufferedReader(new InputStreamReader(in, "GBK"));
			String line = null;
			// readLine strips \n or \r\n and each line is re-terminated with \n, so the result
			// ends with a newline.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (Exception e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, VoteActivity.class);
		// Exceptions from startActivity are caught and ignored, so the caller is not told if
		// launching fails.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tracking.analytics.ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.tracking.analytics.ActivityTracker.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
