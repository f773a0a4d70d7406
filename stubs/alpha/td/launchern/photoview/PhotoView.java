/*
 * Stand-in for PhotoView of the zoomable-image library that this tree carries repackaged
 * (package photoview), written from its caller launcher/theme/store/WallpaperPagerAdapter: a page
 * of the wallpaper preview pager, made with a Context and then used as an ImageView. It hands on
 * to PhotoView 1.2.4 (com.github.chrisbanes.photoview:library, an AAR), which adds pinch, double
 * tap and fling zoom to the ImageView.
 */
package alpha.td.launchern.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
