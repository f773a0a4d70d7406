/*
 * Sidebar settings header with two buttons: one opens the sidebar preferences activity, the other
 * the launcher. Each button's listener first calls dismissSidebar, which posts message 4097 to the
 * owner's handler, and then starts its target. The header's left padding is widened unless compact
 * is set.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class SidebarSettingsContainerView extends BaseContainer {
    /**
     * Read by dismissSidebar; null when the view is built from XML.
     */
    Handler handler;
    /**
     * Used by LauncherClickListener to open the launcher.
     */
    Context context;
    private boolean compact;

    public SidebarSettingsContainerView(Context context, Handler handler, boolean compact) {
        super(context);

        this.handler = handler;
        this.compact = compact;
        initView(context);
    }

    public SidebarSettingsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View container = inflater.inflate(
                R.layout.view_lomenu_settings_container,
                this
        );

        // inflate with a root returns that root, so container is this view and the header is
        // looked up inside it.
        if (!compact && container != null) {
            View headerViewImpl = container.findViewById(R.id.settings_header);
            if (headerViewImpl != null) {
                headerViewImpl.setPadding(
                        (int) this.context.getResources().getDimension(R.dimen.sidebar_widget_horizontal_padding),
                        headerViewImpl.getPaddingTop(),
                        headerViewImpl.getPaddingRight(),
                        headerViewImpl.getPaddingBottom()
                );
            }
        }

        ((ImageView) findViewById(R.id.settings_open)).setOnClickListener(
                new SettingsClickListener(this, context)
        );

        ((ImageView) findViewById(R.id.launcher_open)).setOnClickListener(
                new LauncherClickListener(this)
        );
    }

    // Sends the dismiss message to the owner's handler.
    static void dismissSidebar(SidebarSettingsContainerView view) {
        // On the XML path the handler is null and nothing is sent, though the listeners still
        // start their targets.
        if (view.handler != null) {
            view.handler.obtainMessage(4097).sendToTarget();
        }
    }
}
