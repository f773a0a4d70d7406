/*
 * Shows a seek bar's progress in a label as a whole percent of 255 while it moves; for example,
 * 128 shows "50%". The start and stop hooks do nothing.
 */
package alpha.td.launchern.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressTextSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DrawerPrefActivity activity;
    private final TextView label;

    ProgressTextSeekListener(DrawerPrefActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        label.setText(progress * 100 / 255 + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
