/*
 * Declares an Activity subclass with no members of its own, so all its behavior is inherited from
 * Activity.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {

}
