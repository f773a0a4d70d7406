/*
 * Starts and stops the screenshot service, and keeps its running state in a multi-process
 * SharedPreferences flag under ScreenShotService.prefKey. LOScreenShotClickListener handles the
 * three buttons, and ScreenShotStopReceiver lets a stop broadcast reach stopScreenShot. The stop
 * receiver is registered whenever the service is started. Both stopScreenShot and onDestroy
 * unregister it inside try/catch because it may not be registered at that point.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.R;
import alpha.td.launchern.loscreenshot.service.ScreenShotService;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tracking.analytics.ActivityTracker;

public class LOScreenShotActivity extends Activity {

    SharedPreferences prefs;
    BroadcastReceiver stopReceiver = new ScreenShotStopReceiver(this);
    View.OnClickListener clickListener = new LOScreenShotClickListener(this);
    Button showButton, stopButton;
    TextView tipView;
    private Button viewButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        showButton = (Button) findViewById(R.id.start_view_sb);
        stopButton = (Button) findViewById(R.id.stop_view_sb);
        viewButton = (Button) findViewById(R.id.view_view_sb);
        //信息提示
        tipView = (TextView) findViewById(R.id.hint);
        showButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        viewButton.setOnClickListener(clickListener); //预览截图
        prefs = getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS); //获得偏好存储对象，支持多进程

        //检查服务是否运行
        if (prefs.getBoolean(ScreenShotService.prefKey, false)) {
            startService(new Intent(this, ScreenShotService.class));
            showButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            registerStopReceiver();
        }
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

    final void registerStopReceiver() {
        registerReceiver(stopReceiver, new IntentFilter("alpha.td.launchern.util.ACTION_STOP_SCREENSHOT_SERVICE"));
    }

    /**
     * Reverses the start path in LOScreenShotClickListener. It stops the service, swaps the
     * buttons back, hides the hint and clears the flag synchronously with commit, so other
     * processes read false.
     */
    protected final void stopScreenShot() {
        stopService(new Intent(this, ScreenShotService.class));
        stopButton.setVisibility(View.GONE);
        showButton.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.INVISIBLE);
        prefs.edit().putBoolean(ScreenShotService.prefKey, false).commit();
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
