/*
 * Dispatches the toast's animation steps by message code: 1 starts the show animation, 2 the hide
 * animation, and 3 calls CleanToastView.onHideFinished; other codes are ignored. The animation
 * listeners post codes 2 and 3.
 */
package alpha.td.launchern.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

final class CleanToastHandler extends Handler {
    final CleanToastView view;

    CleanToastHandler(CleanToastView cleanToastView) {
        super();
        view = cleanToastView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                view.startShowAnimation();
                break;
            case 2:
                view.startHideAnimation();
                break;
            case 3:
                CleanToastView.onHideFinished(view);
                break;
        }
    }
}
