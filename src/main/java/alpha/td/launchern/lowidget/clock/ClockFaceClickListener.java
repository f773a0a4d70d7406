/*
 * Click handler that sends any tap to the clock view's onClockClicked, the same target the dial
 * listener uses.
 */
package alpha.td.launchern.lowidget.clock;

import android.view.View;

final class ClockFaceClickListener implements android.view.View.OnClickListener {
    final ClockView view;

    ClockFaceClickListener(ClockView clockview)
    {
        super();
        view = clockview;
    }

    public final void onClick(View view1)
    {
        view.onClockClicked();
    }
}
