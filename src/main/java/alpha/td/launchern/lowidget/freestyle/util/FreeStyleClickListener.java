/*
 * Routes clicks on FreeStyleView children according to the host's mode. In mode 0, a click always
 * opens AppsSelectActivity with the settings-change action. In mode 1, it launches the app stored
 * in the clicked view's tag, or opens the picker with the widget-change action when the tag is
 * empty. The clicked view's id is passed to the picker as its index.
 */
package alpha.td.launchern.lowidget.freestyle.util;

import alpha.td.launchern.launcher.AppsSelectActivity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class FreeStyleClickListener implements View.OnClickListener {
    final FreeStyleView host;

    /**
     * Initializes the listener for FreeStyleView
     *
     * @param freeStyleView the widget
     */
    FreeStyleClickListener(final FreeStyleView freeStyleView) {
        host = freeStyleView;
    }

    @Override
    public final void onClick(final View v) {
        final int idx = v.getId();
        switch (host.mode) {
            case 0:
                AppsSelectActivity.startSelection(host.context, host.widgetId, idx, "alpha.td.launchern.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE",
                        (ArrayList) host.items, host.flag);
                break;
            case 1:
                final Intent componentT1 = new Intent();
                final ComponentName component1 = (ComponentName) v.getTag();
                // With no ComponentName in the tag there is nothing to launch, so the picker opens
                // instead.
                if (component1 == null) {
                    AppsSelectActivity.startSelection(host.context, host.widgetId, idx, "alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE",
                            (ArrayList) host.items, host.flag);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when host.context is not an
                    // Activity.
                    componentT1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    componentT1.setAction(Intent.ACTION_MAIN);
                    componentT1.setComponent(component1);

                    // Any failure to start the component, such as ActivityNotFoundException, is
                    // caught, and the click then does nothing.
                    try {
                        host.context.startActivity(componentT1);
                    } catch (Exception e) {
                    }
                }
                break;
            // Any other mode ignores the click.
            default:
        }
    }
}
