/*
 * Shows a full-screen dimmed overlay where the user adjusts the vertical span and side of the
 * sidebar trigger handle. topBound and bottomBound hold the span in pixels; touch listeners on
 * three image views and several buttons change these fields and call updateHandleLayout or
 * refreshViews to redraw. show() reads the stored bounds and side before adding the overlay to the
 * window manager, and show() and hide() each broadcast an intent named for hiding or showing the
 * handle. The attached flag turns repeated show or hide calls into no-ops.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.sidebar.SidebarConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class DragHandle {
    int bottomBound;
    Button toggleButton;
    SidebarConfig settings;
    private LinearLayout rootLayout;
    private WindowManager windowManager;
    int minHandleWidth;
    int minHandleHeight;
    private float density;
    /**
     * A value of 1 puts the handle images in the left layout, mirrored; any other value uses the
     * right layout.
     */
    int handleLocation = 1;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private Button resetButton;
    Context context;
    private boolean attached;
    /**
     * Top bound as a whole percent of screen height, recorded by updateHandleLayout and read back
     * by reloadScrolledBounds.
     */
    private int scrollStep;
    /**
     * Span height in pixels, recorded alongside scrollStep.
     */
    private int scrollRange;
    int topBound;
    ImageView bottomHandle;
    ImageView middleHandle;
    ImageView topHandle;
    /**
     * Raw Y at touch-down and the last accepted drag distance, shared by the handle touch
     * listeners for one gesture.
     */
    float touchStartY;
    float dragOffset;
    int touchSlop;

    private int tintColor;

    private Drawable handleDrawable, leftDrawable, rightDrawable;

    private Button collapseButton;

    private Button saveButton;

    public DragHandle(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        Point screenSize = new Point();

        windowManager.getDefaultDisplay().getSize(screenSize);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        settings = SidebarConfig.getInstance(context);

        // Converted from dp and rounded to the nearest pixel: at density 2.0, 40dp gives 80 px and
        // 60dp gives 120 px. minHandleWidth serves as the height of the two small handle images.
        minHandleWidth = (int) ((40 * density) + 0.5);
        minHandleHeight = (int) ((60 * density) + 0.5);

        handleDrawable = context.getResources().getDrawable(2130837739);
        leftDrawable = context.getResources().getDrawable(2130837670);
        rightDrawable = context.getResources().getDrawable(2130837668);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootLayout = (LinearLayout) layoutInflater.inflate(2130968837, null, false);

        leftLayout = (LinearLayout) rootLayout.findViewById(2131559121);
        rightLayout = (LinearLayout) rootLayout.findViewById(2131559128);

        saveButton = (Button) rootLayout.findViewById(2131559127);
        resetButton = (Button) rootLayout.findViewById(2131559126);
        toggleButton = (Button) rootLayout.findViewById(2131559122);
        collapseButton = (Button) rootLayout.findViewById(2131559123);
        refreshButton = (Button) rootLayout.findViewById(2131559124);
        updateButton = (Button) rootLayout.findViewById(2131559125);

        // Each image gets its own drag listener; none is placed in a layout until refreshViews
        // adds it.
        topHandle   = new ImageView(context);
        topHandle.setOnTouchListener(new TopHandleTouchListener(this));
        middleHandle = new ImageView(context);
        middleHandle.setOnTouchListener(new MiddleHandleTouchListener(this));
        bottomHandle = new ImageView(context);
        bottomHandle.setOnTouchListener(new SidebarDragListener(this));

        saveButton.setOnTouchListener(new HandlePositionSaver(this));
        resetButton.setOnTouchListener(new ResetTouchListener(this));
        toggleButton.setOnTouchListener(new ToggleArrowListener(this));
        collapseButton.setOnTouchListener(new CollapseTouchListener(this));
        refreshButton.setOnTouchListener(new RefreshTouchListener(this));
        updateButton.setOnTouchListener(new UpdateTouchListener(this));
        // Focusable in touch mode so HandleKeyListener receives key events once the overlay is
        // shown.
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setOnKeyListener(new HandleKeyListener(this));
    }

    /**
     * Rebuilds the handle column: both layouts are emptied first, so after a side change the
     * images never stay in the old layout; then images are picked for the side, sized, and added.
     */
    final void refreshViews() {
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();

        Drawable middleDrawable = handleDrawable;
        Drawable topDrawable = leftDrawable;
        Drawable bottomDrawable = rightDrawable;

        //靠左时图片左右翻转
        if (handleLocation == 1) {
            // On the left side every image is mirrored and the two end images swap sources:
            // middleHandle gets the mirrored right drawable and bottomHandle the mirrored left
            // one.
            middleDrawable = DrawableHelper.mirror(context.getResources(), middleDrawable);
            topDrawable = DrawableHelper.mirror(context.getResources(), rightDrawable);
            bottomDrawable = DrawableHelper.mirror(context.getResources(), leftDrawable);
        }

        topHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        // topHandle shows the long handle image, tinted with tintColor both through DrawableHelper
        // and by a SRC_ATOP colour filter.
        topHandle.setImageDrawable(DrawableHelper.tint(context.getResources(), tintColor, middleDrawable));
        topHandle.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        middleHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        middleHandle.setImageDrawable(topDrawable);
        bottomHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        bottomHandle.setImageDrawable(bottomDrawable);

        // Layout params are set before the views are added, in the order middleHandle, topHandle,
        // bottomHandle.
        updateHandleLayout();

        currentLayout().addView(middleHandle);
        currentLayout().addView(topHandle);
        currentLayout().addView(bottomHandle);
    }

    private LinearLayout currentLayout() {
        return handleLocation == 1
                ? leftLayout : rightLayout;
    }

    /**
     * Sizes the images from the current bounds. Example at density 2.0 with topBound 400 and
     * bottomBound 900: topHandle is 40 px wide and 500 px tall, and middleHandle is 80 px tall
     * with a top margin of 320 px.
     */
    final void updateHandleLayout() {

        LinearLayout.LayoutParams handleParams;
        //handleParams.width based on 20dp
        handleParams = new LinearLayout.LayoutParams((int) (20 * density + 0.5), bottomBound - topBound);
        handleParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
        topHandle.setLayoutParams(handleParams);

        handleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                minHandleWidth);
        handleParams.topMargin = topBound - minHandleWidth;
        handleParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
        middleHandle.setLayoutParams(handleParams);

        handleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                minHandleWidth);
        handleParams.gravity =  handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
        bottomHandle.setLayoutParams(handleParams);

        // Integer division: with a screen height of 1920, 1920/100 is 19, so topBound 400 gives
        // scrollStep 21 and scrollRange 500 when bottomBound is 900.
        scrollStep = topBound / (settings.getScreenHeight() / 100);
        scrollRange = bottomBound - topBound;
    }


    public final void show() {
        if (!attached) {
            // Settings are reloaded from preferences before the bounds are read from them.
            settings.load(context,preferences);

            topBound = SidebarConfig.getInstance(context).getHandleTop();
            bottomBound = SidebarConfig.getInstance(context).getHandleBottom();
            //init handleLocation
            handleLocation = preferences.getInt("drag_handle_location_new", 1);
            // The stored side defaults to 1, the left, and sets the toggle label.
            if (handleLocation == 1) {
                toggleButton.setText(">>");
            } else {
                toggleButton.setText("<<");
            }
            // The tint resets to white on each show.
            tintColor = Color.WHITE;
            refreshViews();
            // Full-screen overlay window that dims what lies behind it with a dim amount of 0.8.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.8f;
            windowManager.addView(rootLayout, params);

            // Set only after addView returns, so if adding throws the overlay still counts as
            // detached.
            attached = true;

            // Sent once the overlay is attached; hide() sends the matching show action after
            // removing it.
            Intent intent = new Intent("alpha.td.launchern.toucher.ACTION_HANDLE_HIDE");
            context.sendBroadcast(intent);
        }
    }

    public final void hide() {
        if (attached) {
            windowManager.removeView(rootLayout);
            attached = false;

            Intent intent = new Intent("alpha.td.launchern.toucher.ACTION_HANDLE_SHOW");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Each reload method replaces both bounds with a pair of values from SidebarConfig and
     * redraws; they differ only in the getters used.
     */
    public final void reloadTopBound() {
        topBound = SidebarConfig.getInstance(context).getTopPresetTop();
        bottomBound = SidebarConfig.getInstance(context).getTopPresetBottom();
        refreshViews();
    }

    public final void reloadBottomBound() {
        topBound = SidebarConfig.getInstance(context).getBottomPresetTop();
        bottomBound = SidebarConfig.getInstance(context).getBottomPresetBottom();
        refreshViews();
    }

    public final void reloadBounds() {
        topBound = SidebarConfig.getInstance(context).getDefaultHandleTop();
        bottomBound = SidebarConfig.getInstance(context).getDefaultHandleBottom();
        refreshViews();
    }

    public final boolean isAttached() {
        return attached;
    }

    /**
     * Rebuilds the bounds from the percent and span recorded by the last updateHandleLayout call.
     */
    public final void reloadScrolledBounds() {
        topBound = SidebarConfig.getInstance(context).getTopForPercent(scrollStep);
        bottomBound = SidebarConfig.getInstance(context).getBottomForPercent(scrollStep, scrollRange);
        refreshViews();
    }

    SharedPreferences preferences;
    private Button refreshButton;
    private Button updateButton;

    /** The lowest pixel row the handle's bottom edge may be dragged to: the screen's bottom. */
    static int getBottomLimit(DragHandle handle) {
        return handle.settings.getScreenHeight();
    }
}
