/*
 * Drives the camera preview for one wallpaper surface, using the camera owned by
 * TransparentWpaperService. The preview is bound to the surface and started when the surface
 * changes, when the wallpaper becomes visible, or when it scrolls. The preview is stopped and the
 * camera released when the surface is destroyed, the wallpaper is hidden or the engine is
 * destroyed. Because acquireCamera opens the camera whenever none is held, any later callback can
 * reopen it after a release. Exceptions from camera calls are caught inside each callback.
 */
package alpha.td.launchern.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

// Shows the live camera preview as the wallpaper
final class WallpaperEngine extends WallpaperService.Engine {

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    @Override
    public final void onDestroy() {
        try {
            if (service.acquireCamera() != null) {
                service.acquireCamera().stopPreview();
                service.releaseCamera();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        try {
            // Rotates the preview by 90 degrees and binds it to this surface; the preview itself
            // is started in onSurfaceChanged.
            service.acquireCamera().setDisplayOrientation(90);
            service.acquireCamera().setPreviewDisplay(holder);
        } catch (Exception e) {
        }
        super.onSurfaceCreated(holder);
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (service.acquireCamera() != null) {
                service.acquireCamera().startPreview();
            }
        } catch (Exception e) {
        }
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        try {
            if (service.acquireCamera() != null) {
                service.acquireCamera().stopPreview();
                service.releaseCamera();
            }

        } catch (Exception e) {
            super.onSurfaceDestroyed(holder);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // When shown, the camera is opened if needed, bound to the current surface and started.
        // When hidden, it is stopped and released, freeing the camera while the wallpaper is out
        // of sight.
        if (visible) {
            try {
                service.acquireCamera().setDisplayOrientation(90);
                service.acquireCamera().setPreviewDisplay(getSurfaceHolder());
                if (service.acquireCamera() != null) {
                    service.acquireCamera().startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (service.acquireCamera() != null) {
                    service.acquireCamera().stopPreview();
                    service.releaseCamera();

                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onOffsetsChanged(float xOffset, float yOffset,
                                       float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                xPixelOffset, yPixelOffset);

        // Every offset change, such as scrolling the home screen, rebinds the preview to the
        // surface and starts it again.
        try {

            if (service.acquireCamera() != null) {
                service.acquireCamera().setDisplayOrientation(90);
                service.acquireCamera().setPreviewDisplay(getSurfaceHolder());
            }
            if (service.acquireCamera() != null) {
                service.acquireCamera().startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine is an inner class of WallpaperService, so service.super() supplies the enclosing
     * instance it needs.
     */
    WallpaperEngine(TransparentWpaperService service) {
        service.super();
        this.service = service;
    }

    final TransparentWpaperService service;
}
