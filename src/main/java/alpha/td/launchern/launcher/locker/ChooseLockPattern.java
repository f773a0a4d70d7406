package alpha.td.launchern.launcher.locker;

import alpha.td.launchern.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Sets the unlock pattern: the user draws it, then draws it again to confirm, and it is saved
 * where SettingsPrefs.getPattern reads it. Finishes with RESULT_OK once saved.
 */
public class ChooseLockPattern extends Activity {

	/** The key SettingsPrefs.getPattern, getLockPattern and getGuestPattern read. */
	static final String KEY_LOCK_PATTERN = "pref_lock_pattern";
	private static final int MIN_CELLS = 4;
	private static final long CLEAR_DELAY_MS = 1200;

	LockPatternView patternView;
	TextView messageView;
	/** The first drawing, or null while it is awaited. */
	String firstPattern;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, ChooseLockPattern.class));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ChooseLockPattern.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The stored form of a pattern: one digit per dot in drawing order, 1 to 9 row by row from the
	 * top left. An empty or null list gives "".
	 */
	public static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		if (pattern != null) {
			for (LockPatternView.Cell cell : pattern) {
				sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
			}
		}
		return sb.toString();
	}

	static void savePattern(Context context, String pattern) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LOCK_PATTERN, pattern)
				.apply();
	}

	/** The screen both pattern activities show: a message, the pattern view and a cancel button. */
	static LinearLayout buildContent(Activity activity, TextView messageView, LockPatternView patternView) {
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);

		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(18);
		messageView.setPadding(0, pad, 0, pad);
		root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		root.addView(patternView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		Button cancel = new Button(activity);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new CancelListener(activity));
		root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.locker_choose_pattern_title);
		messageView = new TextView(this);
		patternView = new LockPatternView(this);
		patternView.setOnPatternListener(new ChooseListener());
		setContentView(buildContent(this, messageView, patternView));
		messageView.setText(R.string.locker_draw_pattern);
	}

	/** Shows the refused pattern for a moment, then clears it for the next try. */
	void refuse(int message) {
		messageView.setText(message);
		patternView.setDisplayMode(DisplayMode.Wrong);
		patternView.disableInput();
		patternView.postDelayed(new ResetRunnable(), CLEAR_DELAY_MS);
	}

	final class ChooseListener implements OnPatternListener {
		@Override
		public void onPatternStart() {
		}

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			String drawn = patternToString(pattern);
			if (firstPattern == null) {
				if (pattern.size() < MIN_CELLS) {
					refuse(R.string.locker_pattern_too_short);
					return;
				}
				firstPattern = drawn;
				messageView.setText(R.string.locker_confirm_pattern);
				patternView.clearPattern();
			} else if (firstPattern.equals(drawn)) {
				savePattern(ChooseLockPattern.this, drawn);
				Toast.makeText(ChooseLockPattern.this, R.string.locker_pattern_saved, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				firstPattern = null;
				refuse(R.string.locker_pattern_mismatch);
			}
		}
	}

	final class ResetRunnable implements Runnable {
		@Override
		public void run() {
			patternView.clearPattern();
			patternView.enableInput();
		}
	}

	static final class CancelListener implements View.OnClickListener {
		private final Activity activity;

		CancelListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.setResult(RESULT_CANCELED);
			activity.finish();
		}
	}
}
