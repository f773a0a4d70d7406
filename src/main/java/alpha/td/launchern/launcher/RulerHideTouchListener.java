package alpha.td.launchern.launcher;

import android.view.MotionEvent;
import android.view.View;

final class RulerHideTouchListener implements View.OnTouchListener {
    final AllAppsView host;

    RulerHideTouchListener(AllAppsView host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Hides the ruler when the finger lifts. Returning false leaves the touch for other
        // handlers.
        if (event.getAction() == MotionEvent.ACTION_UP && host.rulerView != null) {
            host.rulerView.setAlpha(0);
        }
        return false;
    }
}
