package alpha.td.launchern.sidebar;

import alpha.td.launchern.slidingmenu.BaseContainer;
import alpha.td.launchern.slidingmenu.CleanupToolView;
import alpha.td.launchern.slidingmenu.FavoriteAppContainerView;
import alpha.td.launchern.slidingmenu.QuickActionsContainerView;
import alpha.td.launchern.slidingmenu.RecentAppsContainerView;
import alpha.td.launchern.slidingmenu.SidebarSettingsContainerView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the floating sidebar panel: the sliding menu's containers, one per row. The quick
 * settings pager and the tools grid are left out, as they only work inside the launcher window.
 */
public class SampleListView extends ListView {
    private final List<BaseContainer> containers = new ArrayList<BaseContainer>();

    public SampleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Handler handler = new OverlayDismissHandler(context);
        containers.add(new QuickActionsContainerView(context, handler));
        containers.add(new CleanupToolView(context));
        containers.add(new RecentAppsContainerView(context, handler, false));
        containers.add(new FavoriteAppContainerView(context, handler, false));
        containers.add(new SidebarSettingsContainerView(context, handler, false));
        setAdapter(new ContainerListAdapter(containers));
    }

    /**
     * The panel is on screen: each container reloads its content. Closing first keeps a container
     * from registering its receivers twice.
     */
    public void onShown() {
        for (BaseContainer container : containers) {
            container.onClose();
            container.onOpen();
        }
    }
}
