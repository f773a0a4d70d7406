/*
 * Shows the sidebar as its own window: a blurred crop of the wallpaper under a colour layer, a
 * list view and a row of recent apps. show() builds the content once, resets it on every show,
 * adds the container to the window manager and either slides it in or finishes at once; hide()
 * reverses this and removes the window. shown becomes true only in onShowDone and false at the
 * start of hide(), and the touch and key listeners act only while it is true. State changes go
 * through the callback's state listener, so setCallback must be called before show.
 */
package alpha.td.launchern.sidebar.ui;

import alpha.td.launchern.R;
import alpha.td.launchern.blurfilter.BoxBlur;
import alpha.td.launchern.sidebar.RecentAppsRowAdapter;
import alpha.td.launchern.sidebar.SampleListView;
import alpha.td.launchern.sidebar.SidebarAutoHider;
import alpha.td.launchern.sidebar.SidebarConfig;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class SidebarPanel {
    private Context context;
    private WindowManager windowManager;
    private alpha.td.launchern.sidebar.SidebarConfig settings;
    private LayoutInflater layoutInflater;
    private View contentView;
    /**
     * Created on the constructing thread and handed to SidebarAutoHider when hiding.
     */
    private Handler handler = new Handler();
    boolean shown;
    private boolean needsHide;
    FrameLayout container;
    alpha.td.launchern.sidebar.SidebarCallback callback;
    SampleListView listView;
    private RecentAppsRowAdapter appRow;
    private Drawable wallpaper;
    private TranslateAnimation slideAnimation;
    private AnimationSet animationSet;

    public SidebarPanel(Context mContext) {
        this.context = mContext;
        this.windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        this.settings = SidebarConfig.getInstance(context);

        this.layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setCallback(alpha.td.launchern.sidebar.SidebarCallback mCallback) {
        this.callback = mCallback;
    }

    /**
     * 创建内容视图
     */
    private synchronized void buildContent() {
        // Runs once, from show(), while no container exists yet.
        contentView = layoutInflater.inflate(2130968762, null, false);

        //获取当前壁纸转换为bitmap对象
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        // The current wallpaper must be a BitmapDrawable for this cast to succeed.
        Bitmap originalBitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();

        Bitmap bitmap = null;

        int newX = 0;
        int newY = 0;
        int newWidth = 0;
        int newHeight = 0;

        //裁剪尺寸不超过壁纸的宽高
        newWidth = newX + dm.widthPixels;
        // The crop is the screen size clamped to the wallpaper's size; a 1080x1920 screen over a
        // 2160x1920 wallpaper gives a 1080x1920 crop from the top-left corner.
        if (newWidth > originalBitmap.getWidth()){
            newWidth = originalBitmap.getWidth() + newX;
        }
        newHeight = newY + dm.heightPixels;
        if (newHeight> originalBitmap.getHeight()){
            newHeight = originalBitmap.getHeight();
        }
        bitmap = Bitmap.createBitmap(originalBitmap,0, 0,newWidth,newHeight);

        // IMPORTANT: define the scale factor
        float scaleFactor = 8.0F;
        //缩小后再做模糊处理
        Bitmap render = Bitmap.createBitmap( (int) (bitmap.getWidth() / scaleFactor), (int) (bitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        // The crop is drawn at one eighth size before blurring, so 1080x1920 becomes a 135x240
        // render; the blur handles far fewer pixels and the drawable is stretched back when used
        // as a background.
        Canvas rendercanvas3 = new Canvas(render);
        // The canvas shift uses the content view's position divided by the same factor as the
        // scale.
        rendercanvas3.translate(-contentView.getLeft()/scaleFactor, -contentView.getTop()/scaleFactor);
        rendercanvas3.scale(1/scaleFactor, 1/scaleFactor);
        Paint paint1 = new Paint();
        // Bitmap filtering smooths the downscaled image.
        paint1.setFlags(Paint.FILTER_BITMAP_FLAG);
        rendercanvas3.drawBitmap(bitmap, 0, 0, paint1);

        Bitmap output = BoxBlur.blur(render);

        //模糊后的壁纸作为内容背景
        wallpaper = new BitmapDrawable(context.getResources(), output);

        // The list view and app row come from the inflated layout; the row adapter also receives
        // the row's item clicks.
        listView = (SampleListView) contentView.findViewById(2131558902);
        // The row of recent apps above the list; an app is swiped off it up or down.
        HorizontalListView row = (HorizontalListView) contentView.findViewById(R.id.sidebar_app_row);
        appRow = new RecentAppsRowAdapter(context);
        row.setAdapter(appRow);
        row.setOnItemClickListener(appRow);
        // Touches on the content are not consumed; those the container receives go to
        // OutsideTouchListener, which hides the panel.
        contentView.setOnTouchListener(new BlankTouchListener(this));
        container = new FrameLayout(context);
        container.addView(contentView);
        //监听触摸背后的view
        container.setOnTouchListener(new OutsideTouchListener(this));
        //监视后退键
        container.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Runs on every show: restores the list's size, scale and visibility and the content scale,
     * rebuilds the background from the current colour setting, reloads the app row and clears
     * needsHide.
     */
    private synchronized void resetLayout() {
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setScaleX(1.0f);
        listView.setVisibility(View.VISIBLE);
        contentView.setScaleX(1.0f);
        // The chosen background colour lies over the blurred wallpaper.
        contentView.setBackgroundDrawable(new LayerDrawable(new Drawable[] {wallpaper, new ColorDrawable(settings.backgroundColor)}));
        appRow.reload();
        needsHide = false;
    }

    /**
     * synchronized like the other state methods, so show, hide and the completion steps never run
     * at once on this object.
     */
    public final synchronized void show() {
        if (!shown) {
            if (container == null) {
                buildContent();
            }
            resetLayout();
            //添加失败时先移除再重新添加
            try {
                // If adding throws, the container is removed and added again; an exception from
                // the second attempt propagates.
                windowManager.addView(container, createLayoutParams(settings.dimAmount));
            } catch (Exception e) {
                windowManager.removeView(container);
                windowManager.addView(container, createLayoutParams(settings.dimAmount));
            }

            // With animation on, onShowDone runs from SlideAnimationListener when the slide ends,
            // and shown stays false until then.
            if (settings.animate) {
                animateSlide(true);
            } else {
                onShowDone();
            }
        }
    }

    /**
     * Gives the container focus so BackKeyListener receives Back, then tells the list view it is
     * shown after 500 ms.
     */
    final synchronized void onShowDone() {
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        container.postDelayed(new ShowListRunnable(this), 500);
        shown = true;
        callback.getStateListener().onShown();
    }

    final synchronized void onHideDone() {
        try {
            // Removal errors are ignored, so a container that is not attached does not stop the
            // hidden notification.
            windowManager.removeView(container);
        } catch (Exception ignored) {
        }
        callback.getStateListener().onHidden();

        if (needsHide) {
            if (!settings.autoHideDisabled) {
                SidebarAutoHider.schedule(handler);
            }
        }
    }

    public final synchronized void hide() {
        if (shown) {
            // shown drops at once, so the touch and key listeners stop acting during the
            // slide-out.
            shown = false;
            try {
                //设定panel dimming
                if (settings.dimEnabled) {
                    // Removes the dim for the slide-out by relaying out with a dim amount of 0;
                    // failures are ignored.
                    windowManager.updateViewLayout(container, createLayoutParams(0));
                }
            } catch (Exception e) {
            }

            if (settings.animate) {
                animateSlide(false);
            } else {
                onHideDone();
            }
        }
    }

    /**
     * Window params for the panel: width from settings, full height, top gravity on the right edge
     * when location is 0 and on the left edge otherwise; the dim flag and amount apply only when
     * dimming is enabled.
     */
    private WindowManager.LayoutParams createLayoutParams(float dimAmount) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                settings.getSidebarWidth(context),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                settings.dimEnabled ? WindowManager.LayoutParams.FLAG_DIM_BEHIND : 0,
                PixelFormat.TRANSLUCENT
        );

        if (settings.dimEnabled) {
            p.dimAmount = dimAmount;
        }
        p.gravity = (settings.location == 0 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        return p;
    }

    public final boolean isShown() {
        return shown;
    }

    /**
     * Applies changed settings to a shown window; nothing happens while hidden or if the update
     * fails.
     */
    public final void updateLayout() {
        try {
            if (shown) {
                windowManager.updateViewLayout(container, createLayoutParams(settings.dimAmount));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Slides contentView horizontally by the sidebar width over 200 ms: in from off-screen when
     * showing, out when hiding, toward the right edge when location is 0 and the left otherwise.
     */
    private void animateSlide(boolean show) {
        int w = settings.getSidebarWidth(context);
        animationSet = new AnimationSet(true);
        if (show) {
            if (settings.location == 0) {
                slideAnimation = new TranslateAnimation(w, 0, 0, 0);
            } else {
                slideAnimation = new TranslateAnimation(-w, 0, 0, 0);
            }
            slideAnimation.setDuration(200);
        } else {
            if (settings.location == 0) {
                slideAnimation = new TranslateAnimation(0, w, 0, 0);
            } else {
                slideAnimation = new TranslateAnimation(0, -w, 0, 0);
            }
            slideAnimation.setDuration(200);
        }
        // fillAfter holds the end position, so a slid-out panel stays off-screen until its window
        // is removed.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        slideAnimation.setAnimationListener(new SlideAnimationListener(this,show));
        animationSet.addAnimation(slideAnimation);
        contentView.startAnimation(animationSet);
    }
}
