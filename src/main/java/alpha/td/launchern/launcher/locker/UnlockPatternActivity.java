package alpha.td.launchern.launcher.locker;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

/**
 * Asks for the saved unlock pattern. Finishes with RESULT_OK when the drawn pattern is the saved
 * one, and with RESULT_CANCELED on cancel or back; a wrong pattern is shown in red and may be
 * drawn again.
 */
public class UnlockPatternActivity extends Activity {

	private static final String EXTRA_TITLE = "extra_title";
	private static final String EXTRA_MESSAGE = "extra_message";
	private static final long CLEAR_DELAY_MS = 1200;

	LockPatternView patternView;
	TextView messageView;
	String savedPattern;
	String message;

	/**
	 * Starts the check for a result under requestCode. title and message replace the screen's
	 * title and prompt; null keeps the default ones.
	 */
	public static void startForResult(Activity activity, int requestCode, String title, String message) {
		activity.startActivityForResult(createIntent(activity, title, message), requestCode);
	}

	/** From a context that is no Activity the screen opens in a new task and no result comes back. */
	public static void launch(Context context, int requestCode, String title, String message) {
		if (context instanceof Activity) {
			startForResult((Activity) context, requestCode, title, message);
		} else {
			Intent intent = createIntent(context, title, message);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void start(Launcher launcher, int requestCode, String title, String message) {
		startForResult(launcher, requestCode, title, message);
	}

	private static Intent createIntent(Context context, String title, String message) {
		Intent intent = new Intent(context, UnlockPatternActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_MESSAGE, message);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null) {
			setTitle(title);
		} else {
			setTitle(R.string.locker_unlock_title);
		}
		message = getIntent().getStringExtra(EXTRA_MESSAGE);
		if (message == null) {
			message = getString(R.string.locker_unlock_pattern);
		}
		savedPattern = SettingsPrefs.getPattern(this);
		messageView = new TextView(this);
		patternView = new LockPatternView(this);
		patternView.setOnPatternListener(new UnlockListener());
		setContentView(ChooseLockPattern.buildContent(this, messageView, patternView));
		messageView.setText(message);
		setResult(RESULT_CANCELED);
	}

	final class UnlockListener implements OnPatternListener {
		@Override
		public void onPatternStart() {
			messageView.setText(message);
		}

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (savedPattern != null && !savedPattern.isEmpty()
					&& savedPattern.equals(ChooseLockPattern.patternToString(pattern))) {
				setResult(RESULT_OK);
				finish();
			} else {
				messageView.setText(R.string.locker_wrong_pattern);
				patternView.setDisplayMode(DisplayMode.Wrong);
				patternView.disableInput();
				patternView.postDelayed(new ResetRunnable(), CLEAR_DELAY_MS);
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
}
