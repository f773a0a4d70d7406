/*
 * An Activity subclass with no members; it uses only the platform defaults.
 */
package alpha.td.launchern.launcher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {
}
