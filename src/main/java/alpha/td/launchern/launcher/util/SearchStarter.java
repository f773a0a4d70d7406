/*
 * Runnable that waits briefly and then opens search: from API 18 through the search widget intent,
 * and on earlier versions through the search view activity.
 */
package alpha.td.launchern.launcher.util;

import alpha.td.launchern.search.SearchViewActionBar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class SearchStarter implements Runnable {
    private final Activity activity;

    SearchStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent;
        try {
            // A 140 ms pause before starting search; an interrupt only ends the wait early.
            Thread.sleep(140);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 18) {
            LauncherActions.launchSearchWidget(this.activity);
        } else {
            intent = new Intent(this.activity, SearchViewActionBar.class);
            this.activity.startActivity(intent);
        }
    }
}
