/*
 * Shows a one-icon widget whose icon and target component depend on the widget id, and sends taps
 * on the icon container to AppIconClickListener.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.BaseWidgetView;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public final class SuperWidgetView extends BaseWidgetView {
    /**
     * Stays null unless the widget id matched a known case in the constructor.
     */
    ComponentName component = null;

    public SuperWidgetView(Context context, int widgetId) {
        super(context);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lochanger_appwidget, this);
        View container = findViewById(R.id.app_container);
        ImageView iconView = (ImageView) container.findViewById(R.id.app_icon);
        // Only id 8086 sets an icon and a component; any other id leaves the icon as inflated and
        // the component null.
        switch (widgetId) {
            case 8086:
                iconView.setImageResource(R.drawable.m_pick_super_widget);
                this.component = new ComponentName("com.kk.superwidget", "com.kk.superwidget.receiver.AppWidget_4X1");
                break;
            default:
                this.component = null;
                break;
        }
        container.setOnClickListener(new AppIconClickListener(this, context));
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
