package alpha.td.launchern.launcher;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Row of the settings hub showing the icons of the installed themes in a strip at its end. The
 * hub's SettingMessageHandler adds one image per theme found.
 */
public class ThemePreviewPreference extends Preference {

    /** Icons shown at most; a longer list keeps its first ones. */
    private static final int MAX_SHOWN = 4;
    private static final int ICON_SIZE_DP = 32;

    private final ArrayList<ImageView> previews = new ArrayList<ImageView>();

    public ThemePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addPreview(ImageView imageView) {
        previews.add(imageView);
        notifyChanged();
    }

    public final void clearPreviews() {
        previews.clear();
        notifyChanged();
    }

    public final int getPreviewCount() {
        return previews.size();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View frame = view.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) frame;
        widgetFrame.removeAllViews();
        if (previews.isEmpty()) {
            widgetFrame.setVisibility(View.GONE);
            return;
        }
        int size = (int) (ICON_SIZE_DP * getContext().getResources().getDisplayMetrics().density);
        LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < previews.size() && i < MAX_SHOWN; i++) {
            ImageView preview = previews.get(i);
            // A recycled row may still hold the image.
            if (preview.getParent() instanceof ViewGroup) {
                ((ViewGroup) preview.getParent()).removeView(preview);
            }
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            strip.addView(preview, new LinearLayout.LayoutParams(size, size));
        }
        widgetFrame.addView(strip);
        widgetFrame.setVisibility(View.VISIBLE);
    }
}
