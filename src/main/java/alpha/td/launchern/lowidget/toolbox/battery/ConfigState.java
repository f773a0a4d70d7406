/*
 * Holds a Configuration instance together with an integer count.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.res.Configuration;

public final class ConfigState {
    final Configuration configuration = new Configuration();
    int count;
}
