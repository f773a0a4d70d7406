/*
 * Launcher widget showing used memory as a percent and as a clipped level image, green, yellow or
 * red. A click starts a WidgetCleanupTask; dispatchTouchEvent records where the press landed so
 * the task can place a copy of the clean icon over it, and playFlyOutAnimation later sends that
 * copy up and out. The view refreshes on becoming visible, at most once per five seconds, and on
 * the update broadcast, and each refresh saves the used size and fraction the next clean starts
 * from.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.DragLayer;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.widget.ClearProgressTextView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class CleanupWidgetView extends BaseWidgetView
{
    /**
     * -1 makes the first visible change always refresh.
     */
    private long lastRefreshTime = -1;
    /**
     * Static, so one clean blocks clicks on every instance; WidgetCleanupTask sets it and
     * hideFlyIcon clears it.
     */
    static boolean cleaning;
    private Handler handler = new Handler();
    ImageView levelIcon;
    ClipDrawable levelDrawable;
    ImageView cleanIcon;
    private TextView percentText;
    public AnimationSet flyAnimation;
    private BroadcastReceiver updateReceiver = new WidgetUpdateReceiver(this);
    private Runnable refreshRunnable = new WidgetRefreshRunnable(this);
    Context context;
    ImageView flyIcon;
    Bitmap flyBitmap;
    DragLayer dragLayer;
    /**
     * downX and downY are the press in widget coordinates, offsetTop and offsetLeft the press
     * within the clean icon, rawDeltaX and rawDeltaY raw minus local position, i.e. the widget's
     * screen offset.
     */
    int downX;
    int downY;
    int offsetTop;
    int offsetLeft;
    int rawDeltaY;
    int rawDeltaX;
    ClearProgressTextView progressText;
    View contentView;

    public CleanupWidgetView(Context context0)
    {
        super(context0);
        context = context0;
        // The context must be a Launcher; WidgetClickListener also casts it to Activity.
        dragLayer = ((Launcher) context0).getDragLayer();
        LayoutInflater layoutinflater = LayoutInflater.from(context0);
        ViewGroup viewgroup = (ViewGroup)layoutinflater.inflate(R.layout.widget_lo_boost_clear, this, false);
        float f = SettingsPrefs.getIconScale(context0);
        // Top padding shrinks with the icon scale: for padding 20, a scale of 0.8 gives 16 and 1.2
        // gives (0.8 x 20) / 2 = 8; exactly 1 leaves it.
        if(f < 1.0F)
        {
            viewgroup.setPadding(0, (int)(f * (float)viewgroup.getPaddingTop()), 0, 0);
        } else
        if(f > 1.0F)
        {
            viewgroup.setPadding(0, (int)((2.0F - f) * (float)viewgroup.getPaddingTop() / 2.0F), 0, 0);
        }
        float fontSize = AppHolder.getInstance().getProfile().getTextSize();
        percentText = (TextView)viewgroup.findViewById(R.id.tv_percent);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        percentText.setTextColor(SettingsPrefs.getIconLabelColor(context));
        android.view.View layout = viewgroup.findViewById(R.id.rl_widget_lobcl);
        // The gauge becomes a square of widget_size times the icon scale.
        float f1 = f * getResources().getDimension(R.dimen.widget_size);
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)layout.getLayoutParams();
        layoutparams.width = (int)f1;
        layoutparams.height = (int)f1;
        addView(viewgroup);
        contentView = viewgroup.findViewById(R.id.rl_widget_lobcl);
        levelIcon = (ImageView)viewgroup.findViewById(R.id.iv_level);
        // The level image must be a ClipDrawable, or this cast throws.
        levelDrawable = (ClipDrawable)levelIcon.getDrawable();
        progressText = (ClearProgressTextView)findViewById(R.id.tv_progress);
        cleanIcon = (ImageView)findViewById(R.id.clean_button);
        cleanIcon.setVisibility(View.VISIBLE);
        viewgroup.setOnClickListener(new WidgetClickListener(this));
    }

    protected final void onWindowVisibilityChanged(int i)
    {
        // 0 is View.VISIBLE; the refresh is posted one second later and skipped when less than
        // five seconds passed since the last one.
        if(i == 0)
        {
            long l = System.currentTimeMillis();
            if(l - lastRefreshTime > 5000L)
            {
                if(handler != null && refreshRunnable != null)
                    handler.postDelayed(refreshRunnable, 1000L);
                lastRefreshTime = l;
            }
            // Registered on each visible change and dropped when hidden, so the widget reacts to
            // finished cleans only while it can be seen.
            context.registerReceiver(updateReceiver, new IntentFilter("alpha.td.launchern.ACTION_LO_BOOST_CLEAR_UPDATA"));
        } else
        {
            if(handler != null && refreshRunnable != null)
                handler.removeCallbacks(refreshRunnable);
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // both this branch and onDetachedFromWindow may try, so it is swallowed.
            try
            {
                context.unregisterReceiver(updateReceiver);
            }
            catch(Exception exception) { }
        }
        super.onWindowVisibilityChanged(i);
    }

    protected final void onAttachedToWindow()
    {
        // Refreshes at once on attach, without the five-second limit.
        refreshProgress();
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow()
    {
        try
        {
            context.unregisterReceiver(updateReceiver);
        }
        catch(Exception exception) { }
        super.onDetachedFromWindow();
    }

    public final void refreshProgress()
    {
        long l = MemoryInfo.getTotalMemory();
        // e.g. 4,000 total and 1,000 available give 3,000 used, 0.75 and 75%: yellow, clip level
        // 7,500 of 10,000.
        long l1 = l - MemoryInfo.getAvailableMemory(context);
        float f = (float)l1 / (float)l;
        progressText.setPercent(Math.round(f * 100F));
        // Up to 50 is green, 51 to 85 yellow, above 85 red; after each swap the new drawable is
        // fetched again as the ClipDrawable whose level is set.
        if(Math.round(f * 100F) <= 50)
        {
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.pic_memory_green));
            levelDrawable = (ClipDrawable)levelIcon.getDrawable();
        } else
        if(Math.round(f * 100F) > 50 && Math.round(f * 100F) <= 85)
        {
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.pic_memory_yellow));
            levelDrawable = (ClipDrawable)levelIcon.getDrawable();
        } else
        if(Math.round(f * 100F) > 85)
        {
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.pic_memory_red));
            levelDrawable = (ClipDrawable)levelIcon.getDrawable();
        }
        if(levelDrawable != null)
        {
            levelDrawable.setLevel(Math.round(f * 100F) * 100);
            // RemainMemorySize holds the used size here; WidgetCleanupTask reads both values as
            // its starting point.
            SharedPreferences sharedpreferences = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            sharedpreferences.edit().putLong("RemainMemorySize", l1).commit();
            sharedpreferences.edit().putFloat("progress", f).commit();
        }
    }

    public final boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downX = (int)motionevent.getX();
            downY = (int)motionevent.getY();
            // Press position relative to the clean icon, counting its FrameLayout parent's offset
            // within this view.
            offsetTop = (downY - cleanIcon.getTop()) - ((FrameLayout)cleanIcon.getParent()).getTop();
            offsetLeft = (downX - cleanIcon.getLeft()) - ((FrameLayout)cleanIcon.getParent()).getLeft();
            rawDeltaX = (int)(motionevent.getRawX() - (float)downX);
            rawDeltaY = (int)(motionevent.getRawY() - (float)downY);
            break;

        default:
			break;
        }
        // Only records; the event is still dispatched normally.
        return super.dispatchTouchEvent(motionevent);
    }

    public final void playFlyOutAnimation()
    {
        // flyIcon must already exist; WidgetCleanupTask.onPreExecute creates it.
        flyIcon.setVisibility(View.VISIBLE);
        flyIcon.setAlpha(1.0F);
        // Rises 400 px while fading out over one second.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -400F);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        flyAnimation = new AnimationSet(true);
        flyAnimation.addAnimation(translateanimation);
        flyAnimation.addAnimation(alphaanimation);
        flyAnimation.setDuration(1000L);
        flyAnimation.setAnimationListener(new FlyAnimationListener(this));
        flyIcon.startAnimation(flyAnimation);
    }

    public final void hideFlyIcon()
    {
        if(flyIcon != null && flyIcon.getParent() != null)
        {
            // cleaning is reset even without an attached icon, so clicks work again.
            flyIcon.setVisibility(View.GONE);
        }
        cleaning = false;
    }

    protected final void startClean()
    {
        (new WidgetCleanupTask(this)).execute(new Integer[0]);
    }

}
