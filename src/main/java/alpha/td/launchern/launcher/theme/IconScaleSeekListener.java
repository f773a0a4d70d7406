/*
 * Keeps the percent label in the icon-scale dialog in step with the seek bar. Only progress
 * changes matter; touch start and stop are ignored.
 */
package alpha.td.launchern.launcher.theme;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final IconScaleClickListener clickListener;
    private final TextView valueView;

    IconScaleSeekListener(IconScaleClickListener iconScaleClickListener, TextView textView) {
        this.clickListener = iconScaleClickListener;
        this.valueView = textView;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same mapping as IconScaleDialogCallback, so the label matches what will be
        // stored: progress 7 shows 3 + 60 = 63%.
        this.valueView.setText(new StringBuilder(String.valueOf(progress / 2 + 60)).append("%").toString());
    }
}
