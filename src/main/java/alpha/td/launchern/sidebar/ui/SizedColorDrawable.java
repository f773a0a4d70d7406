/*
 * An opaque black colour drawable that reports a fixed intrinsic width and height, so layouts
 * sizing by intrinsic size get those pixel dimensions.
 */
package alpha.td.launchern.sidebar.ui;

import android.graphics.drawable.ColorDrawable;

public final class SizedColorDrawable extends ColorDrawable {
    private int intrinsicHeight;
    private int intrinsicWidth;

    public SizedColorDrawable(int width,int height) {
        super(0xff000000);
        intrinsicWidth = width;
        intrinsicHeight = height;
    }

    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }
}
