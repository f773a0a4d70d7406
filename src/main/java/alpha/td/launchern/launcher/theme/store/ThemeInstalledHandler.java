/*
 * Handler tied to an installed-theme view that adds no message handling of its own. Every message
 * goes to the base Handler.
 */
package alpha.td.launchern.launcher.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeInstalledHandler extends Handler
{

    final ThemeInstalledView view;

    ThemeInstalledHandler(ThemeInstalledView installedView)
    {
        super();
        view = installedView;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
