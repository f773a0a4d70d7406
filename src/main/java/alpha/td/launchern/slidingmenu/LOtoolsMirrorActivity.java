/*
 * Full-screen front-camera preview used as a mirror. onCreate sets up a title-less, full-screen,
 * screen-on window with fixed orientation and makes this activity the preview surface's callback.
 * The camera is opened when the surface is created and released when it is destroyed, so it is
 * held only while the surface exists. Resume and pause are reported to ActivityTracker.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class LOtoolsMirrorActivity extends Activity implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this leads the
        // setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        );

        setContentView(
                R.layout.activity_mirror
        );

        surfaceView = (SurfaceView) findViewById(
                R.id.camerapreview
        );

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Camera previews needed push buffers on older Android releases; newer ones ignore this
        // setting.
        surfaceHolder.setType(
                SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.tracking.analytics.ActivityTracker.trackResume(
                this
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tracking.analytics.ActivityTracker.trackPause(
                this
        );
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The null check keeps a repeated surfaceCreated from opening the camera twice.
        if (camera == null) {
            int camCode = PremiumChecker.getFrontCameraId();
            try {
                if (camCode != -1) {
                    camera = Camera.open(camCode);
                    camera.setDisplayOrientation(90);
                }

                // With no front camera, camera is still null here, so this call throws and the
                // catch shows the preview error toast.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Toast.makeText(this,R.string.dialog_error_lomirror_camera_preview, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // no-op
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Releasing frees the camera for other apps, and clearing the field lets a recreated
            // surface open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        surfaceView = null;
    }
}
