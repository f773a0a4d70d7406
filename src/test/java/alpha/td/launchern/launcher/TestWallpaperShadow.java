/*
 * Shadows WallpaperManager in tests. getInstance builds a bare manager by reflection, and the
 * offset calls and setStream only record their arguments in public static fields that tests read
 * afterwards. getDrawable returns the last stored picture, or a new blank 480x800 bitmap when none
 * is set. Nothing here clears the fields, so a value can outlive the call that set it.
 */
package alpha.td.launchern.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Replaces Robolectric 4.18.1's WallpaperManager shadow, which needs API 36 classes. */
@Implements(WallpaperManager.class)
public class TestWallpaperShadow {
    /**
     * -1 lies outside the 0 to 1 range the platform uses for wallpaper offsets, so it shows that
     * setWallpaperOffsets has not been called.
     */
    public static float lastX = -1f;
    /**
     * Same unset marker for the step set by setWallpaperOffsetSteps.
     */
    public static float stepX = -1f;
    /** The last picture given to setStream, decoded. */
    public static Bitmap lastBitmap;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        // Calls the constructor by reflection, giving a manager that is not bound to any system
        // service.
        return ReflectionHelpers.callConstructor(WallpaperManager.class);
    }

    @Implementation
    protected void setWallpaperOffsets(IBinder token, float x, float y) {
        // Only the horizontal offset is kept; y and the window token are ignored.
        lastX = x;
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float x, float y) {
        stepX = x;
    }

    @Implementation
    protected void setStream(InputStream data) {
        // decodeStream returns null for data it cannot decode, which leaves getDrawable on its
        // blank picture.
        lastBitmap = BitmapFactory.decodeStream(data);
    }

    /** The picture last set, or a plain one, as a new device shows. */
    @Implementation
    protected Drawable getDrawable() {
        // The blank bitmap is made anew on each call when nothing has been set.
        Bitmap bitmap = lastBitmap != null ? lastBitmap : Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
