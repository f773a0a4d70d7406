/*
 * Applies seek bar moves to the setting screen as they happen; nothing is stored until save.
 */
package alpha.td.launchern.lowidget.freestyle;

import alpha.td.launchern.R;

import android.widget.SeekBar;

final class SettingSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final FreeStyleSettingActivity activity;

	SettingSeekListener(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekbar, int progress,
										boolean fromUser) {
		switch (seekbar.getId()) {
		case R.id.column_resizer:
			// Inverse of the mapping in onCreate. Example: ends 2 and 6 with getRowCount() 4 give
			// interval 1, so progress 3 sets a column count of 5.
			int interval = (activity.style.getCurrentPage() - activity.style
					.getColumnCount())
					/ activity.style.getRowCount();
			activity.style.setColumnCount(progress * interval
					+ activity.style.getColumnCount());
			activity.shapeView.update();
			activity.shapeView.invalidate();
			break;
		case R.id.opacity_resizer:
			activity.opacity = (progress + 30) / 100.0F;
			activity.refreshShape();
			activity.shapeView.invalidate();
			break;
		case R.id.width_resizer:
			// Bar progress 0..2 becomes 2..4 quarters of maxWidth.
			activity.setPreviewWidth(progress + 2);
			break;
		case R.id.height_resizer:
			activity.setPreviewHeight(progress + 2);
			break;

		default:
			break;
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
