/*
 * Shows a full-width progress dialog and closes itself when the ACTION_PROGRESSBAR_DISMISS
 * broadcast arrives through ScreenShotFinishReceiver. The receiver is registered in onCreate and
 * removed in onDestroy, so it lives for the activity's lifetime, and onDestroy also dismisses the
 * dialog if it is still showing.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.R;
import alpha.td.launchern.loscreenshot.capture.ScreenMetrics;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tracking.analytics.ActivityTracker;

public class HidenActivity extends Activity {

    private BroadcastReceiver finishReceiver=new ScreenShotFinishReceiver(this);
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(finishReceiver, new IntentFilter("alpha.td.launchern.util.ACTION_PROGRESSBAR_DISMISS"));
        dialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.view_progress_bar);
        dialog.show();
        // The height is 80 density-independent units converted to pixels, so a screen with density
        // 2.0 gets 80 × 2.0 = 160 px.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * ScreenMetrics.density));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Unregistering is guarded because Android throws if the receiver is not registered, and
        // any such failure is ignored.
        try {
            if (finishReceiver != null) {
                unregisterReceiver(finishReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
