/*
 * Click handler that passes any tap on the clock's dial to the clock view's onClockClicked
 * callback.
 */
package alpha.td.launchern.lowidget.clock;

import android.view.View;

final class ClockDialClickListener implements android.view.View.OnClickListener {
    final ClockView view;

    ClockDialClickListener(ClockView clockview) {
        super();
        view = clockview;
    }

    public final void onClick(View view1)
    {
        view.onClockClicked();
    }
}
