/*
 * The app drawer's tab host. onFinishInflate wires the menu spinner, header, background, letter
 * ruler and tab strip, and addTabs builds three fixed tabs plus custom tabs read from a preference
 * string. A tab change goes through onTabChanged: depending on tabState and the transitions flag,
 * it scrolls the strip, jumps the paged view to a section's first page, or posts a
 * DrawerTransitionRunnable. The launcher drives the drawer through showFromLauncher,
 * hideFromLauncher and onLauncherTransition. The launcherActive flag they set and clear decides
 * touch interception and whether a reload is deferred through pendingRefresh. Menu picks arrive in
 * onSpinnerItemClick keyed by the action ids added in onFinishInflate.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.locker.UnlockPatternActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.sub.IconListPreference;
import alpha.td.launchern.launcher.util.LayoutLabels;
import alpha.td.launchern.launcher.widget.ActionEvent;
import alpha.td.launchern.launcher.widget.ActionListener;
import alpha.td.launchern.launcher.widget.RulerView;
import alpha.td.launchern.launcher.widget.SimpleSpinner;
import alpha.td.launchern.launcher.widget.SpinnerListAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.Iterator;

public class AppsCustomizeTabHost extends TabHost
        implements TabHost.OnTabChangeListener, RectChangeListener,
        ActionListener, InsetsListener {
    /**
     * Static, so it is shared by every instance. onFinishInflate sets it from the layout mode, and
     * it becomes the icon of the layout menu entry (id 307).
     */
    private static Drawable tabIcon = null;
    HorizontalScrollView scrollView;
    ViewGroup tabGroup;
    AppsCustomizePagedView pagedView;
    FrameLayout contentFrame;
    public LinearLayout contentLayout;
    View headerView;
    RulerView rulerView;
    ViewGroup tabWidget;
    private SimpleSpinner spinner;
    private View bottomView;
    private View backgroundView;
    /**
     * True from showFromLauncher until onLauncherTransition. While it is set, refreshIfResumed
     * only marks pendingRefresh, and touches are intercepted if animate is also set.
     */
    private boolean launcherActive;
    private boolean animate;
    /**
     * Set by refreshIfResumed while the launcher transition is running, then consumed by the next
     * showFromLauncher, which reloads the current tab and clears it.
     */
    private boolean pendingRefresh;
    private IconListPreference iconPreference;
    Context context;
    /**
     * Read by onTabChanged. 102 sends the change through a posted transition, 103 scrolls the tab
     * strip, and any other value jumps to a section page. It is reset to 101 after every change.
     */
    protected int tabState = 101;
    private final Rect contentRect = new Rect();
    private final LayoutInflater inflater;
    /**
     * Run from onMeasure right after the tab widget's width is pinned to the content width.
     */
    private Runnable layoutRunnable;

    public AppsCustomizeTabHost(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRunnable = new TabContentRefresher(this);
    }

    public AppsCustomizeTabHost(final Context context) {
        this(context, null);
    }

    /**
     * The listener is removed around setCurrentTabByTag, so onTabChanged does not also post a
     * transition or move pages. The content type is set directly and the data refreshed. When the
     * mode already matches, only the header style is applied.
     */
    final void switchTab(final AppsCustomizeMode newTabType) {
        this.applyHeaderStyle();
        final AppsCustomizeMode contentType = this.pagedView.getContentType();
        if (contentType != newTabType) {
            this.setOnTabChangedListener(null);
            this.applyTab(newTabType);
            this.setCurrentTabByTag(tagForTab(newTabType));
            this.setOnTabChangedListener(this);
            this.pagedView.notifyDataChanged();
        }
    }

    final void applyHeaderStyle() {
        // Looked up lazily, because this method can run before or after inflation. When the view
        // is absent, nothing is styled.
        if (this.headerView == null) {
            this.headerView = this.findViewById(R.id.headerView);
        }
        if (this.headerView != null) {
            final int headerColor = SettingsPrefs.getHeaderColor(this.context);
            this.headerView.setBackgroundColor(headerColor);
            final int headerAlpha = SettingsPrefs.getHeaderAlpha(this.context);
            // The alpha goes onto the background drawable that setBackgroundColor has just put in
            // place, so header color and alpha are set independently.
            this.headerView.getBackground().setAlpha(headerAlpha);
        }
    }

    @Override
    public final void onRectChanged(final Rect newRect) {
        // The four sides of the rect become the content layout's margins. For example, a rect of
        // (0, 48, 0, 96) gives 48 px top and 96 px bottom margins.
        this.contentRect.set(newRect);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
        this.bottomView.getLayoutParams();
        layoutParams.topMargin = newRect.top;
        layoutParams.bottomMargin = newRect.bottom;
        layoutParams.leftMargin = newRect.left;
        layoutParams.rightMargin = newRect.right;
        this.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onFinishInflate() {
        // TabHost needs setup() before any tab is added, because that is where it finds its tab
        // widget and content frame.
        this.setup();
        final Resources resources = this.getResources();
        final SimpleSpinner spinner = (SimpleSpinner) this.findViewById(R.id.spinner);
        final ArrayList list = new ArrayList();
        final String layoutMode = LayoutLabels.getLayoutMode();
        // Only the exact strings "Vertical" and "Vertical with category" choose the grid and
        // category icons. Any other mode gets the detail icon.
        if (layoutMode.equals("Vertical")) {
            AppsCustomizeTabHost.tabIcon = this.getResources().getDrawable(R.drawable.ic_apps_tab_grid);
        } else if (layoutMode.equals("Vertical with category")) {
            AppsCustomizeTabHost.tabIcon = this.getResources().getDrawable(R.drawable.ic_apps_tab_category);
        } else {
            AppsCustomizeTabHost.tabIcon = this.getResources().getDrawable(R.drawable.ic_apps_tab_detail);
        }
        // These action ids are the ones onSpinnerItemClick switches on. An entry added here
        // without a matching case does nothing when picked.
        list.add(new ActionEvent(303, resources.getString(R.string.drawer_menu_pattern_setting), null));
        list.add(new ActionEvent(301, resources.getString(R.string.drawer_menu_manage_apps), null));
        list.add(new ActionEvent(307, resources.getString(R.string.drawer_menu_layout), AppsCustomizeTabHost.tabIcon));
        list.add(new ActionEvent(305, resources.getString(R.string.drawer_menu_icon_size), null));
        list.add(new ActionEvent(308, resources.getString(R.string.drawer_menu_manage_tabs), null));
        final SpinnerListAdapter spinnerAdapter = new SpinnerListAdapter(this.context, list);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemClickListener((ActionListener) this);
        spinner.setOnDismissListener(new DrawerMenuDismissListener(this));
        this.spinner = spinner;
        final ViewGroup gridTabButton = (ViewGroup) this.findViewById(R.id.grid_tab_button);
        ((TextView) gridTabButton.findViewById(R.id.text1)).setOnClickListener(new AllAppsClickListener(this));
        final TabWidget tabWidget = this.getTabWidget();
        final AppsCustomizePagedView pagedView = (AppsCustomizePagedView) this.findViewById(R.id.apps_customize_pane_content);
        this.tabWidget = tabWidget;
        this.scrollView = (HorizontalScrollView) this.findViewById(R.id.scrollView);
        this.tabGroup = gridTabButton;
        this.pagedView = pagedView;
        this.contentFrame = (FrameLayout) this.findViewById(R.id.tab_content_frame);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);
        this.bottomView = this.findViewById(R.id.padBottom);
        // The framed, tinted background is set up only when a ruler exists. Otherwise
        // backgroundView stays null, and later calls to applyBackgroundColor skip it.
        if (Launcher.hasRuler) {
            final int backgroundColor = SettingsPrefs.getBackgroundColor(this.context);
            this.backgroundView = this.findViewById(R.id.background);
            final NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) this.context.getResources().getDrawable(R.drawable.drawer_frame);
            if (ninePatchDrawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.backgroundView.setBackground(ninePatchDrawable);
                } else {
                    this.backgroundView.setBackgroundDrawable(ninePatchDrawable);
                }
            }
            applyBackgroundColor(this.backgroundView, backgroundColor);
        }
        // Inflation fails outright if the layout lacks the tab widget or the paged view, since
        // almost every later method dereferences them.
        if (tabWidget == null || this.pagedView == null) {
            throw new Resources.NotFoundException();
        }
        (this.rulerView = (RulerView) this.findViewById(R.id.scrollRuler)).setListener(new LetterScrollListener(this.pagedView));
        this.updateRulerLayout();
        this.addTabs(tabWidget, pagedView);
        this.setOnTabChangedListener(this);
        final KeyHandlerListener keyHandlerListener = new KeyHandlerListener();
        // Only the last tab and the menu button get the key listener. The tab widget must already
        // hold tabs here, so addTabs has to run first.
        tabWidget.getChildTabViewAt(tabWidget.getTabCount() - 1).setOnKeyListener(keyHandlerListener);
        this.findViewById(R.id.drawer_menu_button).setOnKeyListener(keyHandlerListener);
        // The tab group starts fully transparent. This method never raises its alpha again.
        this.tabGroup.setAlpha(0.0f);
    }

    private void addTabs(final ViewGroup viewGroup, final AppsCustomizePagedView appsCustomizePagedView) {
        // Every tab shares one content provider, so the tag alone tells the tabs apart.
        final TabContentProvider tabContentProvider = new TabContentProvider(this, appsCustomizePagedView);
        final String string = this.getContext().getString(R.string.all_apps_button_label);
        final TextView textView = (TextView) this.inflater.inflate(R.layout.apps_customize_tab, viewGroup, false);
        textView.setText(string);
        textView.setContentDescription(string);
        this.addTab(this.newTabSpec("APPS").setIndicator(textView).setContent(tabContentProvider));
        final String string2 = this.getContext().getString(R.string.widgets_tab_label);
        final TextView textView2 = (TextView) this.inflater.inflate(R.layout.apps_customize_tab, viewGroup, false);
        textView2.setText(string2);
        textView2.setContentDescription(string2);
        // The WIDGETS and NEWWIDGETS indicators are always GONE. Those tabs exist only so their
        // tags can be selected, and the strip shows APPS plus the custom tabs.
        textView2.setVisibility(View.GONE);
        this.addTab(this.newTabSpec("WIDGETS").setIndicator(textView2).setContent(tabContentProvider));
        final String string3 = this.getContext().getString(R.string.all_apps_button_label);
        final TextView textView3 = (TextView) this.inflater.inflate(R.layout.apps_customize_tab, viewGroup, false);
        textView3.setText(string3);
        textView3.setContentDescription(string3);
        textView3.setVisibility(View.GONE);
        this.addTab(this.newTabSpec("NEWWIDGETS").setIndicator(textView3).setContent(tabContentProvider));
        // Each custom tab takes four entries: tag, label, visibility flag and one more field
        final String[] split = SettingsPrefs.getTabDefinitions(this.context).split(";");
        boolean hasVisibleTab = false;
        // String.split drops trailing empty entries, and the count must be a multiple of four or
        // every custom tab is skipped. For example, "a;A;1;x;b;B;0;y" gives 8 entries and adds tab
        // a (shown) and tab b (hidden), while "a;A;1;" gives 3 entries and adds none. An empty
        // preference splits to one entry and adds none. With the group tabs off, none is added.
        if (Launcher.isAppsTabsEnabled && split.length % 4 == 0) {
            for (int i = 0; i < split.length; i += 4) {
                final String label = split[i + 1];
                final TextView textView4 = (TextView) this.inflater.inflate(R.layout.apps_customize_tab, viewGroup, false);
                textView4.setText(label);
                textView4.setContentDescription(label);
                // Only the exact flag "0" hides a custom tab. "1", "x" or an empty flag all show
                // it.
                if (TextUtils.equals(split[i + 2], "0")) {
                    textView4.setVisibility(View.GONE);
                } else {
                    hasVisibleTab = true;
                }
                // The custom tab's tag is its first field. tabFromTag maps any such tag to
                // Applications, so picking it keeps the app pages.
                this.addTab(this.newTabSpec(split[i]).setIndicator(textView4).setContent(tabContentProvider));
            }
        }
        // setCurrentTab ignores a request for the tab that is already current. Switching to
        // WIDGETS first makes selecting APPS a real change, which runs the change listener
        // whenever one is set, as in reload.
        if (hasVisibleTab) {
            // The first indicator, APPS, gets the tab background only when at least one custom tab
            // is visible. Otherwise its background is cleared with resource 0.
            viewGroup.getChildAt(0).setBackgroundResource(R.drawable.tab_bg);
            this.setCurrentTabByTag("WIDGETS");
            this.setCurrentTabByTag("APPS");
        } else {
            viewGroup.getChildAt(0).setBackgroundResource(0);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A width of 0 or less means MATCH_PARENT, WRAP_CONTENT or zero. In that case the tab
        // widget is pinned to the paged view's content width.
        final boolean autoWidth = this.tabWidget.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoWidth) {
            final int contentWidth = this.pagedView.getContentWidth();
            // For example, with a layout width of -1 and a content width of 720, the width becomes
            // 720, layoutRunnable runs, and a second measure applies it. On later passes the width
            // is 720, so autoWidth is false and a single measure is done. A content width of 0
            // leaves the width unchanged.
            if (contentWidth > 0 && this.tabWidget.getLayoutParams().width != contentWidth) {
                this.tabWidget.getLayoutParams().width = contentWidth;
                this.layoutRunnable.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // During an animated show, every touch is intercepted so the children receive none.
        return (this.launcherActive && this.animate) || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.launcherActive && this.animate) {
            return super.onTouchEvent(motionEvent);
        }
        // Outside the animated show, a touch whose y lies above the paged view's bottom value is
        // consumed here and goes no further. A touch below it gets TabHost's normal handling.
        if (motionEvent.getY() < this.pagedView.getBottom()) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    final void focusCurrentPage() {
        this.pagedView.updateRulerLabels(this.pagedView.getCurrentPage());
        this.pagedView.requestFocus();
    }

    final void applyTab(final AppsCustomizeMode mode) {
        this.pagedView.setContentType(mode);
    }

    @Override
    public void onTabChanged(final String tabId) {
        // The flag is set on every change, whatever branch runs below.
        Launcher.tabChanged = true;
        final AppsCustomizeMode tabFromTag = tabFromTag(tabId);
        // The change is applied in place only when tabState is not 102 and transitions are
        // enabled. Otherwise the else branch posts a timed transition.
        if (this.tabState != 102 && Launcher.transitionsEnabled) {
            if (this.tabState == 103) {
                if (this.scrollView == null) {
                    this.scrollView = (HorizontalScrollView) this.findViewById(R.id.scrollView);
                }
                if (this.scrollView != null) {
                    final View currentTabView = this.getCurrentTabView();
                    if (currentTabView != null) {
                        // For example, a current tab with left 400 and width 120 scrolls the strip
                        // to x 280, leaving one tab width of room before it.
                        this.scrollView.scrollTo(currentTabView.getLeft() - currentTabView.getWidth(), 0);
                    }
                }
            } else if (this.pagedView.getChildAt(this.pagedView.getCurrentPage()) instanceof BaseAppsView) {
                int selectedCount = 0;
                if (!TextUtils.equals(tabId, "APPS")) {
                    final Iterator<AppSection> iterator = this.pagedView.appSections.iterator();
                    while (true) {
                        // The count is reset to 0 on every pass, so a tag that matches no section,
                        // like "APPS", lands on page 0. For example, a tag "games" matching a
                        // section whose startPage is 4 goes to page 4.
                        selectedCount = 0;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        final AppSection groupState = iterator.next();
                        if (TextUtils.equals(tabId, groupState.name)) {
                            selectedCount = groupState.startPage;
                            break;
                        }
                    }
                }
                this.pagedView.setCurrentPageIndex(selectedCount);
                this.pagedView.currentTabTag = tabId;
            }
        } else {
            // The mode comes from tabFromTag, so a custom tag runs a transition to the
            // Applications content. The duration comes from the config_tabTransitionDuration
            // resource.
            this.post(new DrawerTransitionRunnable(this, tabFromTag, this.getResources().getInteger(R.integer.config_tabTransitionDuration)));
        }
        // The state is reset after every change, so a 102 or 103 state applies to a single tab
        // change.
        this.tabState = 101;
    }

    /**
     * Like switchTab but without touching the content type. Only the strip's selection moves, and
     * onTabChanged is not called.
     */
    public final void selectTab(final AppsCustomizeMode appsCustomizeMode) {
        this.setOnTabChangedListener(null);
        this.setCurrentTabByTag(tagForTab(appsCustomizeMode));
        this.setOnTabChangedListener(this);
    }

    /**
     * The fixed tags map to their modes. Every other tag, custom ones included, falls back to
     * Applications.
     */
    public static AppsCustomizeMode tabFromTag(final String tag) {
        if (tag.equals("APPS")) {
            return AppsCustomizeMode.Applications;
        }
        if (tag.equals("WIDGETS")) {
            return AppsCustomizeMode.Widgets;
        }
        if (tag.equals("NEWWIDGETS")) {
            return AppsCustomizeMode.NewWidgets;
        }
        return AppsCustomizeMode.Applications;
    }

    /**
     * A mode matching none of the three, null included, yields "APPS".
     */
    public static String tagForTab(final AppsCustomizeMode appsCustomizeMode) {
        if (appsCustomizeMode == AppsCustomizeMode.Applications) {
            return "APPS";
        }
        if (appsCustomizeMode == AppsCustomizeMode.Widgets) {
            return "WIDGETS";
        }
        if (appsCustomizeMode == AppsCustomizeMode.NewWidgets) {
            return "NEWWIDGETS";
        }
        return "APPS";
    }

    @Override
    public int getDescendantFocusability() {
        // While the view is invisible or gone, focus cannot move into the
        // drawer.
        if (this.getVisibility() != View.VISIBLE) {
            return FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    @Override
    protected void onVisibilityChanged(final View view, final int visibility) {
        // A popup left open would float over the hidden drawer, so it is closed whenever the view
        // stops being visible.
        if (visibility != View.VISIBLE && this.spinner != null) {
            this.spinner.dismissPopup();
        }
        super.onVisibilityChanged(view, visibility);
    }

    final void refreshIfResumed() {
        // While the launcher transition runs, the reload waits for the next showFromLauncher.
        // Otherwise the current tab reloads at once.
        if (this.launcherActive) {
            this.pendingRefresh = true;
        } else {
            this.pagedView.reloadCurrentTab();
        }
    }

    /**
     * It can run before the fields are set, so the tab widget and paged view are fetched when they
     * are still null.
     */
    final void reload() {
        if (this.tabWidget == null) {
            this.tabWidget = this.getTabWidget();
        } else {
            // The tabs go with their specs (the paged content comes back with the current tab).
            this.clearAllTabs();
        }
        if (this.pagedView == null) {
            this.pagedView = (AppsCustomizePagedView) this.findViewById(R.id.apps_customize_pane_content);
        }
        this.addTabs(this.tabWidget, this.pagedView);
    }

    @Override
    public final View getContentLayout() {
        return this.contentLayout;
    }

    @Override
    public final void showFromLauncher(final Launcher launcher, final boolean animated, final boolean animate) {
        // With animate set, the views under the drawer are shown so they remain visible while it
        // animates. Without it, the content is shown and the current page redrawn at once.
        this.pagedView.onDragStart(launcher, animated, animate);
        this.launcherActive = true;
        this.animate = animate;
        if (animate) {
            this.setSiblingsVisibility(View.VISIBLE);
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.pagedView.refreshPage(this.pagedView.getCurrentPage(), true);
        }
        // A refresh requested during the previous transition is carried out now.
        if (this.pendingRefresh) {
            this.pagedView.reloadCurrentTab();
            this.pendingRefresh = false;
        }
    }

    @Override
    public final void hideFromLauncher(final Launcher launcher, final boolean animated) {
        // onLauncherTransition removes this hardware layer again. buildLayer
        // errors are ignored so the cling is still dismissed.
        if (animated && this.isHardwareAccelerated()) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                this.buildLayer();
            } catch (Exception ex) {
            }
        }
        launcher.dismissWorkspaceCling(null);
    }

    @Override
    public final void setAlphaProgress(final float progress) {
    }

    @Override
    public final void onLauncherTransition(final Launcher launcher, final boolean animated, final boolean toWorkspace) {
        // Clearing launcherActive here ends touch interception and lets refreshIfResumed reload
        // directly again.
        this.pagedView.onDragComplete(launcher, animated, toWorkspace);
        this.launcherActive = false;
        if (animated) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // On arriving at the drawer, offsets and ruler labels are refreshed and the views under it
        // are hidden.
        if (!toWorkspace) {
            this.pagedView.computeContentOffsets();
            this.pagedView.updateRulerLabels(this.pagedView.getCurrentPage());
            this.setSiblingsVisibility(View.INVISIBLE);
        }
    }

    private void setSiblingsVisibility(final int visibility) {
        // With no parent, there are no siblings to change.
        final ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (viewGroup == null) {
            return;
        }
        final View workspaceView = ((Launcher) this.getContext()).getWorkspaceView();
        final int childCount = viewGroup.getChildCount();
        // Child index order stands for z-order here. When custom child drawing order is enabled on
        // this view, the method throws instead.
        if (this.isChildrenDrawingOrderEnabled()) {
            throw new RuntimeException("Failed; can't get z-order of views");
        }
        // Children are walked from index 0 and the walk stops at this view, so only the views
        // before it change. GONE children and the workspace view are never touched.
        for (int i = 0; i < childCount; ++i) {
            final View child = viewGroup.getChildAt(i);
            if (child == this) {
                return;
            }
            if (child.getVisibility() != View.GONE && child != workspaceView) {
                child.setVisibility(visibility);
            }
        }
    }

    public final void refreshVisibility() {
        // Nothing happens while the drawer is not visible.
        if (this.getVisibility() == View.VISIBLE) {
            // While hidden apps are being shown, the content layout stays invisible but the
            // current page and ruler labels are still refreshed.
            if (HideAppsShowActivity.sShowHidden) {
                this.contentLayout.setVisibility(View.INVISIBLE);
            } else {
                this.contentLayout.setVisibility(View.VISIBLE);
            }
            this.pagedView.refreshPage(this.pagedView.getCurrentPage(), true);
            this.pagedView.updateRulerLabels(this.pagedView.getCurrentPage());
        }
    }

    public final void showContent() {
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    public final void hideContent() {
        // GONE also cancels pending page loads. showContent restores visibility only and restarts
        // no loads.
        this.contentLayout.setVisibility(View.GONE);
        this.pagedView.cancelAllPageLoads();
    }

    final boolean isLauncherVisible() {
        return this.launcherActive;
    }

    /**
     * Only the Applications mode can show the tab group, and only if the preference does not hide
     * it. Both widget modes hide it, and any other mode leaves it as it is.
     */
    public final void updateTabVisibility(final AppsCustomizeMode appsCustomizeMode) {
        if (appsCustomizeMode == AppsCustomizeMode.Applications) {
            if (!SettingsPrefs.isTabGroupHidden(this.context)) {
                this.tabGroup.setVisibility(View.VISIBLE);
            } else {
                this.tabGroup.setVisibility(View.GONE);
            }
        } else if (AppsCustomizeMode.Widgets == appsCustomizeMode || AppsCustomizeMode.NewWidgets == appsCustomizeMode) {
            this.tabGroup.setVisibility(View.GONE);
        }
    }

    public final void refreshSpinner() {
        if (this.spinner != null) {
            this.spinner.syncWith(this.spinner);
        }
    }

    @Override
    public final void onSpinnerItemClick(final ActionEvent event) {
        switch (event.actionId) {
            case 301: {
                // The settings action depends on the platform level. Any failure to start the
                // activity is swallowed, and the menu simply closes.
                final String action = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) ? "android.settings.MANAGE_APPLICATIONS_SETTINGS" : "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
                try {
                    this.context.startActivity(new Intent(action));
                    return;
                } catch (Exception ex) {
                    return;
                }
            }
            case 303: {
                final Context context = this.context;
                // Without the lock enabled, or with an empty or null saved pattern, the drawer is
                // hidden and the workspace shown. Only a saved pattern opens UnlockPatternActivity
                // with request code 1101.
                if (!SettingsPrefs.isPatternLockEnabled(context)) {
                    this.hideAndReturn();
                    return;
                }
                final String pattern = SettingsPrefs.getPattern(context);
                if (pattern != null && !pattern.isEmpty()) {
                    UnlockPatternActivity.launch(context, 1101, null, null);
                    return;
                }
                this.hideAndReturn();
                return;
            }
            case 305: {
                LauncherSetting.setOpen(true);
                (this.iconPreference = new IconListPreference(this.context.getApplicationContext())).setTitleRes(R.array.icon_size_entries);
                this.iconPreference.setSummaryRes(R.array.icon_size_values);
                // The icon mode int is stored as its string form, so a mode of 2 preselects the
                // entry whose value is "2".
                this.iconPreference.setValue(new StringBuilder(String.valueOf(SettingsPrefs.getIconMode(this.context))).toString());
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
                builder.title(R.string.drawer_menu_icon_size);
                builder.theme(Theme.LIGHT);
                this.iconPreference.showDialog(builder, null, 305);
                break;
            }
            case 308: {
                DrawerPrefActivity.launch(this.context);
                break;
            }
            case 307: {
                LauncherSetting.setOpen(true);
                (this.iconPreference = new IconListPreference(this.context.getApplicationContext())).setTitleRes(R.array.drawer_layout_entries);
                this.iconPreference.setSummaryRes(R.array.drawer_layout_entries_values);
                // The preference is kept in a field, so the dialog's owner outlives this call. Its
                // value is the saved layout string.
                this.iconPreference.setValue(SettingsPrefs.getIconLayout(this.context));
                final MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this.context);
                builder2.title(R.string.drawer_layout_title);
                builder2.theme(Theme.LIGHT);
                // The three icons are passed in detail, grid, category order, one per layout
                // entry.
                this.iconPreference.showDialog(builder2, new Drawable[]{this.getResources().getDrawable(R.drawable.ic_apps_tab_detail), this.getResources().getDrawable(R.drawable.ic_apps_tab_grid), this.getResources().getDrawable(R.drawable.ic_apps_tab_category)}, 307);
                break;
            }
        }
    }

    /**
     * The context must be a Launcher, or the cast throws. The content is hidden first, so it does
     * not show during the return.
     */
    public final void hideAndReturn() {
        this.contentLayout.setVisibility(View.INVISIBLE);
        ((Launcher) this.context).showWorkspace();
    }

    final void updateRulerLayout() {
        if (this.rulerView != null) {
            final Resources resources = this.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The saved layout is compared with entry 1 of the layout values array. That entry, or
            // having no ruler, selects the second padding and margin set.
            if (Launcher.hasRuler && !SettingsPrefs.getIconLayout(this.context).equals(this.context.getResources().getStringArray(R.array.drawer_layout_entries_values)[1])) {
                final RulerView rulerView = this.rulerView;
                final int rightPadding = DimenUtil.toPixels(5.0f, displayMetrics);
                rulerView.setPadding(0, 0, rightPadding, 0);
                ((ViewGroup.MarginLayoutParams) this.rulerView.getLayoutParams()).setMargins(0, DimenUtil.toPixels(6.0f, displayMetrics), DimenUtil.toPixels(7.0f, displayMetrics), resources.getDimensionPixelOffset(R.dimen.ruler_viewfinder_width) + DimenUtil.toPixels(9.0f, displayMetrics));
            } else {
                this.rulerView.setPadding(0, DimenUtil.toPixels(7.0f, displayMetrics), DimenUtil.toPixels(5.0f, displayMetrics), DimenUtil.toPixels(8.0f, displayMetrics));
                ((ViewGroup.MarginLayoutParams) this.rulerView.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
        }
    }

    final void updateRulerState(final AppsCustomizeMode appsCustomizeMode) {
        // The ruler is shown only in icon mode 0, when the preference allows it, and outside both
        // widget modes. All three must hold.
        final boolean showRuler = SettingsPrefs.getIconMode(this.context) == 0 && SettingsPrefs.isRulerAllowed(this.context) && appsCustomizeMode != AppsCustomizeMode.Widgets && appsCustomizeMode != AppsCustomizeMode.NewWidgets;
        if (this.pagedView != null && this.rulerView != null && this.pagedView.getContentType() == AppsCustomizeMode.Applications) {
            // In Applications content, layout entry 1 keeps the ruler in place but transparent,
            // disabled and unfocusable. Any other layout makes it fully usable.
            if (TextUtils.equals(SettingsPrefs.getIconLayout(this.context), this.context.getResources().getStringArray(R.array.drawer_layout_entries_values)[1])) {
                this.rulerView.setFocusable(false);
                this.rulerView.setEnabled(false);
                this.rulerView.setAlpha(0.0f);
            } else {
                this.rulerView.setFocusable(true);
                this.rulerView.setEnabled(true);
                this.rulerView.setAlpha(1.0f);
            }
        } else {
            // For any other content, the ruler is only made opaque. Its focus and enabled state
            // stay as they were.
            this.rulerView.setAlpha(1.0f);
        }
        if (showRuler) {
            this.setRulerVisibility(View.VISIBLE);
        } else {
            this.setRulerVisibility(View.GONE);
        }
    }

    final void setRulerVisibility(final int visibility) {
        if (this.rulerView != null) {
            this.rulerView.setVisibility(visibility);
        }
    }

    final RulerView getRuler() {
        return this.rulerView;
    }

    /**
     * Whether the letter ruler shows beside the pages.
     */
    final boolean hasRuler() {
        return this.rulerView != null && this.rulerView.getVisibility() == View.VISIBLE;
    }

    /**
     * A cross-fade between two contents of the drawer starts (DrawerTransitionRunnable).
     */
    static void beginContentSwitch() {
        Launcher.isTransitionInProgress = true;
    }

    /**
     * The switch of the drawer's content is over: the ruler and the tab strip follow the content
     * now shown.
     */
    static void finishContentSwitch(final AppsCustomizeTabHost tabHost) {
        Launcher.isTransitionInProgress = false;
        final AppsCustomizeMode contentType = tabHost.pagedView.getContentType();
        tabHost.updateRulerState(contentType);
        tabHost.updateTabVisibility(contentType);
    }

    /**
     * The strip of tabs shows (VISIBLE) or not; the widget pages have no tabs.
     */
    final void setTabVisibility(final int visibility) {
        if (this.tabWidget != null) {
            this.tabWidget.setVisibility(visibility);
        }
    }

    /**
     * The paged view now shows this content: the tabs, the tab group and the ruler follow it.
     */
    final void setContentType(final AppsCustomizeMode appsCustomizeMode) {
        // The strip is GONE outside Applications, matching the tab group handling in
        // updateTabVisibility.
        this.setTabVisibility(appsCustomizeMode == AppsCustomizeMode.Applications ? View.VISIBLE : View.GONE);
        this.updateTabVisibility(appsCustomizeMode);
        this.updateRulerState(appsCustomizeMode);
    }

    /**
     * The drawer's settings changed: header, background and ruler are set up again.
     */
    final void refreshAll() {
        this.applyHeaderStyle();
        applyBackgroundColor(this.backgroundView, SettingsPrefs.getBackgroundColor(this.context));
        this.updateRulerLayout();
        if (this.pagedView != null) {
            // The ruler state is refreshed only once a paged view exists to report the content
            // type.
            this.updateRulerState(this.pagedView.getContentType());
        }
    }

    public final void refreshBackground() {
        final int backgroundColor = SettingsPrefs.getBackgroundColor(this.context);
        applyBackgroundColor(this.backgroundView, backgroundColor);
        if (this.pagedView != null) {
            // Notifying the paged view makes the pages pick up the new color as well.
            this.pagedView.notifyDataChanged();
        }
    }

    private static void applyBackgroundColor(final View view, final int color) {
        if (view != null) {
            final Drawable background = view.getBackground();
            if (background != null) {
                // With an existing background, such as the frame drawable, the color multiplies it
                // and keeps its shape. For example, a white pixel times a color of 0x80 red gives
                // 0x80 red, and transparent pixels stay transparent. Without a background, the
                // view gets a plain color fill.
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                view.setBackgroundColor(color);
            }
        }
    }
}
