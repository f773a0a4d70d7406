package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

final class TouchHapticListener implements View.OnTouchListener {
    final Launcher launcher;

    TouchHapticListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the rail views forward their touches to the launcher's touch handler.
        if (v.getId() == R.id.left_rail || v.getId() == R.id.right_rail
                || v.getId() == R.id.top_rail || v.getId() == R.id.bottom_rail
                || v.getId() == R.id.custom_rail) {
            Launcher.handleTouchOnView(launcher, v, event);
        }
        // Masking drops the pointer index, so feedback fires only on the first finger down, and
        // only when enabled.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                && SettingsPrefs.isHapticFeedbackEnabled(launcher)) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Returning false lets the view keep processing the touch.
        return false;
    }
}
