package alpha.td.launchern.notificationtoolbar;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One slot of the notification toolbar: what it shows, the operation its tap sends back to the
 * service, and the ids of its views in the toolbar layout.
 */
public final class ToolbarItem {
    public final Bitmap bitmap;
    public final String text;
    public final int operation;
    /** The slot's tool key, or the flattened component of the app it starts. */
    public final String component;
    public final int buttonId;
    public final int imageId;
    public final int textId;

    public ToolbarItem(Context owner, Bitmap bitmap, String text, int operation, String component, int buttonId, int imageId, int textId) {
        this.bitmap = bitmap;
        this.text = text;
        this.operation = operation;
        this.component = component;
        this.buttonId = buttonId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
