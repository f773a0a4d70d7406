package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.sub.CustomPreference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Row of the settings hub that shows the icon of the current icon theme at its end. AppIconLoader,
 * its bind callback, builds the image each time the row is shown.
 */
public class IconPreviewPreference extends CustomPreference {

    public IconPreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setIconView(ImageView imageView) {
        setWidgetView(imageView);
    }
}
