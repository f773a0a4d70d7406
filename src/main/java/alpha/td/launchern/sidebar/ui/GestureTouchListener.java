/*
 * Forwards each touch on the list view to its gesture detector; whatever the detector returns
 * decides whether the event is consumed.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    GestureTouchListener(HorizontalListView hlv) {
        this.listView = hlv;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
