/*
 * Caches the default display's size and density in static fields that loadMetrics fills in. Until
 * loadMetrics runs, the fields hold zero.
 */
package alpha.td.launchern.wallpaper;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenMetrics {

    public static void loadMetrics(Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // density is the dp-to-pixel scale that WallpaperGridAdapter multiplies its sizes by.
        density = metrics.density;
        densityDpi = metrics.densityDpi;
    }

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density = 0;
    public static int densityDpi = 0;
}
