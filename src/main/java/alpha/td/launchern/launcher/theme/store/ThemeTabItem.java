/*
 * One item of the theme store's tab strip: a label and an icon inflated from a layout. setSelected
 * recolours the label and tints the icon background with a multiply filter. getId returns the tab
 * id given at construction, which is 0 for the XML constructors.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemeTabItem  extends FrameLayout {
    private TextView label;
    private ImageView icon;

    private int tabId;
    private String title;
    private Context context;
    /**
     * Static and shared by all items; each initViews overwrites both from a colour resource, so
     * these literals hold only until the first item is built.
     */
    private static int selectedTextColor = 0xFF009385;
    private static int selectedIconColor = 0xFF009385;

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public ThemeTabItem(Context context, int id, String name) {
        super(context);
        this.context = context;
        this.tabId = id;
        this.title = name;
        this.initViews();
    }

    private void initViews() {
        selectedTextColor = this.getResources().getColor(2131361873);
        selectedIconColor = selectedTextColor;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(2130968874, this, true);
        this.label = (TextView) this.findViewById(2131559263);
        this.label.setText(this.title);
        this.icon = (ImageView) this.findViewById(2131559264);
    }

    @Override
    public int getId() {
        return tabId;
    }


    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            this.label.setTextColor(selectedTextColor);
            this.icon.setBackgroundResource(2130838179);
            tintIcon(this.icon, selectedIconColor);
        } else {
            this.label.setTextColor(0XFF9A9A9A);
            this.icon.setBackgroundResource(2130838179);
            tintIcon(this.icon, 0XFFD7D7D7);
        }
    }

    /**
     * mutate keeps the tint from reaching other drawables that share the background's state; the
     * old filter is cleared before the new multiply filter is set.
     */
    private static void tintIcon(ImageView icon, int color) {
        Drawable mIcon = icon.getBackground().mutate();
        mIcon.clearColorFilter();
        mIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }


}
