/*
 * Caches the display's size and density in static fields; every field stays zero until load runs.
 */
package alpha.td.launchern.loscreenshot.capture;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    public static int width = 0;
    public static int height = 0;
    public static float density = 0f;
    public static int densityDpi = 0;
    public static float scale = 0f;

    private ScreenMetrics() {}

    public static void load(final Context context) {
        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        width = m.widthPixels;
        height = m.heightPixels;
        density = m.density;
        densityDpi = m.densityDpi;
        // width / densityDpi is integer division, so 1080 px at 480 dpi gives 2; compared with
        // density 3.0, scale becomes 2.
        scale = width / densityDpi > density ? density : width / densityDpi;
    }
}
