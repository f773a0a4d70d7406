/*
 * A wallpaper service that hands out WallpaperEngine instances and owns the single Camera they
 * share. acquireCamera opens the camera when none is held, and releaseCamera frees it, so the next
 * acquire opens it again.
 */
package alpha.td.launchern.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

public class TransparentWpaperService extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    @Override
    public void onDestroy() {
        try {
            // acquireCamera opens the camera if none is held, so a camera is stopped and released
            // here either way. Errors are ignored so that super.onDestroy still runs.
            if (acquireCamera() != null) {
                acquireCamera().stopPreview();
                releaseCamera();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    final void releaseCamera() {

        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    // Opens the camera lazily on first use
    final Camera acquireCamera() {

        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    private Camera camera;
}
