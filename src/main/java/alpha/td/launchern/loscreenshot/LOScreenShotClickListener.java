/*
 * Dispatches clicks from the three buttons of LOScreenShotActivity by view id, reaching directly
 * into the activity's package-private fields.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.R;
import alpha.td.launchern.loscreenshot.service.ScreenShotService;

import android.content.Intent;
import android.view.View;

final class LOScreenShotClickListener implements View.OnClickListener {

    final LOScreenShotActivity activity;

    LOScreenShotClickListener(LOScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_view_sb:
                Intent service = new Intent(activity, ScreenShotService.class);
                activity.startService(service);//启动截屏服务
                activity.showButton.setVisibility(View.GONE);
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.tipView.setVisibility(View.VISIBLE);
                // Persisting true lets a later onCreate of the activity restart the service and
                // restore this same button state.
                activity.prefs.edit().putBoolean(ScreenShotService.prefKey, true).commit();
                activity.registerStopReceiver(); //开始截屏，同时注册停止截屏广播
                break;
            case R.id.stop_view_sb:
                activity.stopScreenShot();//停止截屏
                break;
            case R.id.view_view_sb:
                //预览截屏图片
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("image/*");
                activity.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
