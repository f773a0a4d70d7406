/*
 * Holds a two-page pager of quick settings: page 0 is a QuickSettingsPanel and page 1 a
 * QuickToggleView, both built with the owner's handler. A toggle view switches pages through
 * PagerToggleClickListener and shows the current page through PageSelectedListener. onPrepare
 * tells both pages to drop the receivers and observers they registered.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public class ShortcutContainerView extends BaseContainer {
    QuickToggleView quickTogglePage;
    ViewPager pager;
    QuickSettingsPanel networkTile;
    private Handler handler;
    private Context context;
    private ArrayList pages;

    public ShortcutContainerView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        initView(context);
    }

    public ShortcutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_lomenu_shortcuts_container, this);

        pager = (ViewPager) findViewById(R.id.lo_shortcuts_pager);
        View pagerToggle = findViewById(R.id.shortcuts_toggle);
        pagerToggle.setOnClickListener(
                new PagerToggleClickListener(this)
        );

        if (pages == null) {
            pages = new ArrayList();
        }
        pages.clear();

        networkTile = new QuickSettingsPanel(context, handler);
        quickTogglePage = new QuickToggleView(context, handler);

        // The order here fixes the page indexes 0 and 1 that PagerToggleClickListener and
        // PageSelectedListener rely on.
        pages = new ArrayList();
        pages.add(networkTile);
        pages.add(quickTogglePage);

        PagerPageAdapter adapter = new PagerPageAdapter(pages);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(
                new PageSelectedListener(this, pagerToggle)
        );
    }

    @Override
    public final void onPrepare() {
        // quickTogglePage registered its receiver and observer in its constructor; this is where
        // they are released.
        networkTile.unregisterReceivers();
        quickTogglePage.unregisterListeners();
    }
}
