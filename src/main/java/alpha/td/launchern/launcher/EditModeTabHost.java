/*
 * Tab host for edit mode with four tabs, SETTING, APPS, WIDGETS and WALLPAPERS, all filled by one
 * content provider bound to EditModePagedView. The stored layout mode sets the weight sum and
 * whether the setting tab shows; modes 2 and 4 hide it and open on APPS. A touch-down on a tab
 * slides the indicator image from the last slot to the new one, switches tabs with the change
 * listener detached, and has the paged view show the matching category. onMeasure widens the tab
 * bar to the paged view's content width once that width is known.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class EditModeTabHost extends TabHost implements View.OnTouchListener, TabHost.OnTabChangeListener, InsetsListener {
    EditModePagedView pagedView;
    private ImageView tabIndicator;
    ViewGroup contentGroup;
    ViewGroup tabWidgetGroup;
    /**
     * Read from settings in onFinishInflate; 0 and 3 show the setting tab, and 2 and 4 hide it.
     */
    int layoutMode = 0;
    private LinearLayout indicatorContainer;
    private final LayoutInflater inflater;
    /**
     * Slot of the indicator image, counted in indicator widths, from the previous touch; it starts
     * at 0.
     */
    private int lastTabIndex = 0;
    private Context context;
    private Runnable relayoutTask;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.relayoutTask = new TabLayoutRunnable(this);
    }

    @Override
    protected void onFinishInflate() {
        setup();
        ViewGroup contentGroup = (ViewGroup) findViewById(2131558539);
        TabWidget tabWidgetGroup = getTabWidget();
        EditModePagedView pagedView = (EditModePagedView) findViewById(2131558944);
        this.tabWidgetGroup = tabWidgetGroup;
        this.contentGroup = contentGroup;
        this.pagedView = pagedView;
        this.indicatorContainer = (LinearLayout) findViewById(2131558940);
        this.tabIndicator = (ImageView) findViewById(2131558942);
        this.layoutMode = SettingsPrefs.getEditModeLayout(this.context);
        LinearLayout earth = (LinearLayout) findViewById(2131558941);
        ImageView settingtab_setting = (ImageView) findViewById(2131558943);
        // Modes 0 and 3 leave room for the setting tab with four weight slots and a visible
        // setting image; every other mode uses three slots and hides the image.
        if (this.layoutMode == 0 || this.layoutMode == 3) {
            if (earth != null) {
                earth.setWeightSum(4.0f);
            }
            if (settingtab_setting != null) {
                settingtab_setting.setVisibility(View.VISIBLE);
            }
        } else {
            if (earth != null) {
                earth.setWeightSum(3.0f);
            }
            if (settingtab_setting != null) {
                settingtab_setting.setVisibility(View.GONE);
            }
        }
        // The check comes after the lookups above, so a layout missing the tab widget or paged
        // view fails here, before any tab is added.
        if (tabWidgetGroup == null || pagedView == null) {
            throw new Resources.NotFoundException();
        }
        EditModeTabContentProvider tabContentProvider = new EditModeTabContentProvider(this, pagedView);
        String text = getContext().getString(2131624785);
        View tabIndicator = this.inflater.inflate(2130968864, tabWidgetGroup, false);
        TextView tabLabel = (TextView) tabIndicator.findViewById(2131559236);
        tabLabel.setText(text);
        tabLabel.setContentDescription(text);
        tabLabel.setTag("SETTING");
        // In modes 2 and 4 only the indicator is hidden; the tab is still added, so the tab order
        // is always SETTING, APPS, WIDGETS, WALLPAPERS.
        if (this.layoutMode == 2 || this.layoutMode == 4) {
            tabIndicator.setVisibility(View.GONE);
        }
        addTab(newTabSpec("SETTING").setIndicator(tabIndicator).setContent(tabContentProvider));
        text = getContext().getString(2131624015);
        tabIndicator = this.inflater.inflate(2130968864, tabWidgetGroup, false);
        tabLabel = (TextView) tabIndicator.findViewById(2131559236);
        tabLabel.setText(text);
        tabLabel.setContentDescription(text);
        tabLabel.setTag("APPS");
        addTab(newTabSpec("APPS").setIndicator(tabIndicator).setContent(tabContentProvider));
        text = getContext().getString(2131623990);
        tabIndicator = this.inflater.inflate(2130968864, tabWidgetGroup, false);
        tabLabel = (TextView) tabIndicator.findViewById(2131559236);
        tabLabel.setText(text);
        tabLabel.setContentDescription(text);
        tabLabel.setTag("WIDGETS");
        addTab(newTabSpec("WIDGETS").setIndicator(tabIndicator).setContent(tabContentProvider));
        text = getContext().getString(2131624474);
        tabIndicator = this.inflater.inflate(2130968864, tabWidgetGroup, false);
        tabLabel = (TextView) tabIndicator.findViewById(2131559236);
        tabLabel.setText(text);
        tabLabel.setContentDescription(text);
        tabLabel.setTag("WALLPAPERS");
        addTab(newTabSpec("WALLPAPERS").setIndicator(tabIndicator).setContent(tabContentProvider));
        setOnTabChangedListener(this);
        // Each indicator gets this view as its touch listener, so onTouch sees every tab press.
        for (int i = 0; i < this.tabWidgetGroup.getChildCount(); i++) {
            this.tabWidgetGroup.getChildAt(i).setOnTouchListener(this);
        }
        this.contentGroup.setAlpha(0.0f);
        if (this.layoutMode == 2 || this.layoutMode == 4) {
            this.setCurrentTabByTag("APPS");
        }
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The tab bar width follows the paged view's content width once it is known
        boolean remeasure = this.tabWidgetGroup.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (remeasure) {
            int contentWidth = this.pagedView.getPageContentWidth();
            // Until the paged view reports a positive width, nothing changes. When it does, the
            // width is applied, the relayout task runs, and the view is measured again with the
            // new width.
            if (contentWidth > 0 && this.tabWidgetGroup.getLayoutParams().width != contentWidth) {
                this.tabWidgetGroup.getLayoutParams().width = contentWidth;
                this.relayoutTask.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final View getIndicatorContainer() {
        return this.indicatorContainer;
    }

    public final void refresh() {
        this.pagedView.refresh();
    }

    @Override
    public final void onEnterAnimate(Launcher launcher, boolean animated, boolean v) {
    }

    @Override
    public final void onExitAnimate(Launcher launcher, boolean animated, boolean v) {
    }

    @Override
    public final void onStateChanged(Launcher launcher, boolean state) {
    }

    @Override
    public final void setProgress(float progress) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout indicator = (FrameLayout) view;
                String tag = (String) indicator.getChildAt(0).getTag();
                EditModeCategory category;
                if (tag.equals("APPS")) {
                    category = EditModeCategory.APP;
                } else if (tag.equals("WIDGETS")) {
                    category = EditModeCategory.WIDGET;
                } else if (tag.equals("WALLPAPERS")) {
                    category = EditModeCategory.WALLPAPER;
                } else {
                    category = EditModeCategory.SETTING;
                }
                AnimationSet set = new AnimationSet(true);
                int index = 0;
                int[] offset = new int[]{0, 0};
                // Slot numbers are APPS 0, WIDGETS 1, WALLPAPERS 2 and SETTING -1, shifted up by
                // one in modes 0 and 3, where the setting slot is shown. Example: in mode 0 with
                // 100 px indicators, going from APPS (slot 1) to WIDGETS (slot 2) slides the image
                // from x=100 to x=200.
                if (tag.equals("APPS")) {
                    index = 0;
                } else if (tag.equals("WIDGETS")) {
                    index = 1;
                } else if (tag.equals("WALLPAPERS")) {
                    index = 2;
                } else if (tag.equals("SETTING")) {
                    index = -1;
                }
                if (this.layoutMode == 0 || this.layoutMode == 3) {
                    index++;
                }
                int offsetWidth = this.tabIndicator.getWidth();
                offset[0] = this.lastTabIndex * offsetWidth;
                offset[1] = index * offsetWidth;
                this.lastTabIndex = index;
                TranslateAnimation transAnim = new TranslateAnimation((float) offset[0], (float) offset[1], 0.0f, 0.0f);
                transAnim.setFillEnabled(true);
                // Fill-after keeps the indicator at the new slot once the 300 ms slide ends, and
                // StartAnimationListener receives the loaded hiding animation.
                transAnim.setFillAfter(true);
                Animation hidingAnim = AnimationUtils.loadAnimation(this.context, 2131034131);
                set.addAnimation(transAnim);
                set.setFillEnabled(true);
                set.setFillAfter(true);
                set.setDuration(300);
                set.setAnimationListener(new StartAnimationListener(this, hidingAnim));
                this.tabIndicator.startAnimation(set);
                // The change listener is detached so this programmatic switch does not call
                // onTabChanged, then it is attached again.
                setOnTabChangedListener(null);
                String currentTabTag;
                if (category == EditModeCategory.APP) {
                    currentTabTag = "APPS";
                } else if (category == EditModeCategory.WIDGET) {
                    currentTabTag = "WIDGETS";
                } else if (category == EditModeCategory.WALLPAPER) {
                    currentTabTag = "WALLPAPERS";
                } else {
                    currentTabTag = "SETTING";
                }
                this.setCurrentTabByTag(currentTabTag);
                setOnTabChangedListener(this);
                this.pagedView.showCategory(category);
                Launcher.editModeTabTouched = true;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the tab widget's own touch handling
        // still runs.
        return false;
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
