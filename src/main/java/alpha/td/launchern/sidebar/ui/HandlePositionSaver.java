/*
 * Saves the sidebar handle's state on touch-down and then hides the handle. It stores the handle
 * side and the top bound as a percentage of the total height. It also stores the handle's height
 * as bottom minus top, under landscape keys or portrait keys. The edit is committed synchronously
 * before hide() runs.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.R;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

final class HandlePositionSaver implements View.OnTouchListener {
    final DragHandle sidebar;

    HandlePositionSaver(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SharedPreferences.Editor edit = this.sidebar.preferences.edit();
                edit.putInt("drag_handle_location_new", this.sidebar.handleLocation);
                // Integer percentage of the total height. For example, with a total of 1920 the
                // divisor is 1920/100 = 19, and a top of 480 stores 480/19 = 25.
                int relativeStart = this.sidebar.topBound / (this.sidebar.settings.getTotalHeight() / 100);
                boolean isLandscape = this.sidebar.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                boolean twoHandles = this.sidebar.context.getResources().getBoolean(R.bool.two_handles);
                // Landscape keys are used only when the device is landscape and the two_handles
                // resource is true. Every other case writes the portrait keys.
                if (isLandscape && twoHandles) {
                    edit.putInt("handle_pos_start_relative_land", relativeStart);
                    edit.putInt("handle_height_land", this.sidebar.bottomBound - this.sidebar.topBound);
                } else {
                    edit.putInt("handle_pos_start_relative_port", relativeStart);
                    edit.putInt("handle_height_port", this.sidebar.bottomBound - this.sidebar.topBound);
                }
                // commit() writes synchronously, so the values are stored before hide() runs.
                edit.commit();
                this.sidebar.hide();
                break;
        }
        return true;
    }

}
