/*
 * A LinearLayout settings page whose onShow does nothing and which reports 0 pages.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements SettingsPageView {
    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final int getPageCount() {
        return 0;
    }
}
