package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.user.UserProfile;

import android.graphics.Point;

/**
 * Facts about the launcher's own widgets (CustomWidgetInfo) that the widget lists need.
 */
final class ItemSpanResolver {

    private ItemSpanResolver() {
    }

    /** The screen the widget is placed on. */
    static int resolve(CustomWidgetInfo info) {
        return (int) info.screen;
    }

    /**
     * The fewest cells (x, y) an own widget can be resized to. The user profile it is given tells
     * no widget kind apart, so every own widget can shrink to one cell.
     */
    static Point getMinSpan(UserProfile provider) {
        return new Point(1, 1);
    }

    /** The icon drawn on the widget's preview: the launcher's own icon, whose widget it is. */
    static int getIcon(CustomWidgetInfo info) {
        return R.mipmap.mipmap_7f030001;
    }
}
