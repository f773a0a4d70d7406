/*
 * Keeps the auto-rotation button in step with the system setting: on each change it rereads the
 * value and selects the button only when getAutoRotation returns 1.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.database.ContentObserver;
import android.os.Handler;

final class RotationObserver extends ContentObserver {
    final QuickToggleView panel;

    RotationObserver(QuickToggleView panel, Handler handler) {
        super(handler);
        this.panel = panel;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        this.panel.rotationToggle.setSelected(
                PremiumChecker.getAutoRotation(
                        this.panel.context
                ) == 1
        );
    }
}
