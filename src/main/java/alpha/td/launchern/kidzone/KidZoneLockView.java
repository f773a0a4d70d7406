/*
 * A frame layout that inflates a pattern lock screen and checks drawn patterns against the pattern
 * read from SettingsPrefs. It reports each result to the VerifyCallback given to setCallback.
 * LockPatternListener does the matching and reporting, and ClearPatternRunnable clears the grid.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.launcher.locker.LockPatternView;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public final class KidZoneLockView extends FrameLayout {

	protected LockPatternView patternView;
	Runnable clearRunnable;
	VerifyCallback callback;
	String savedPattern;

	public KidZoneLockView(Context context) {
		super(context);
		clearRunnable = new ClearPatternRunnable(this);
		((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
				2130968713, this);
		patternView = (LockPatternView) findViewById(R.id.lockPattern);
		patternView.setSaveEnabled(false);
		patternView.setFocusable(false);
		patternView.setOnPatternListener(new LockPatternListener(this, (byte) 0));
		// The pattern is read once here, so a pattern changed in settings after this view is built
		// is not seen by this instance.
		savedPattern = SettingsPrefs.getPattern(context);
	}

	public final void resetAndEnable() {
		patternView.enableInput();
		patternView.setEnabled(true);
		patternView.clearPattern();
	}

	@Override
	protected final void onDetachedFromWindow() {
		patternView.clearPattern();
		patternView = null;
		super.onDetachedFromWindow();
	}

	public final void setCallback(VerifyCallback iverifycallback) {
		callback = iverifycallback;
	}
}
