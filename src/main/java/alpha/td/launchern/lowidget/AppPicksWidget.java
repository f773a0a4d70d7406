/*
 * Shows four recommended-app icons in a home screen widget and rotates them on a timer. The
 * constructor inflates the layout, fills the static appPicks list through LoadPicksTask and asks
 * for a config update. onAttachedToWindow posts RotateTask and registers AppPicksReceiver, and
 * onDetachedFromWindow removes the posted tasks and unregisters it. rotatePictures picks a random
 * start and hands each slot to loadImage, whose LoadImageTask decodes a cached file, downloads the
 * icon or falls back to a bundled drawable. refreshCounter, shared with the receiver and the
 * tasks, decides whether a call actually redraws.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.ad.AdAppRecommendActivity;
import alpha.td.launchern.ad.AdRequest;
import alpha.td.launchern.ad.DeviceInfo;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.StoragePaths;
import alpha.td.launchern.launcher.widget.RecyclingImageView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public final class AppPicksWidget extends BaseWidgetView
{
    /**
     * Static, so every instance shares one list. The constructor first replaces it with an empty
     * list, then LoadPicksTask swaps in the stored recommendations.
     */
    static ArrayList appPicks;
    public static final View.OnTouchListener touchListener = new PressTouchListener();
    private Animation fadeAnimation;
    private RecyclingImageView picture1;
    private RecyclingImageView picture2;
    private RecyclingImageView picture3;
    private RecyclingImageView picture4;
    private ImageView moreButton;
    private ArrayList recommendList;
    BroadcastReceiver screenReceiver;
    int cycleCount;
    private int previousIndex;
    private int currentIndex;
    Handler handler;
    Runnable rotateTask;
    Runnable refreshTask;
    /**
     * Raised by one on window focus gain and on screen on, reset to 0 by each redraw, and set to
     * -1 to force the next one.
     */
    int refreshCounter;
    String recommendKey;
    Context context;

    public AppPicksWidget(Context context1)
    {
        super(context1);
        recommendList = new ArrayList();
        screenReceiver = new AppPicksReceiver(this);
        cycleCount = 0;
        previousIndex = 0;
        // A value of -1 marks that no slot has been filled yet, which makes the first
        // rotatePictures call redraw whatever the counter holds.
        currentIndex = -1;
        handler = new Handler();
        rotateTask = new RotateTask(this);
        refreshTask = new RefreshTask(this);
        refreshCounter = -1;
        context = context1;
        LayoutInflater layoutinflater = (LayoutInflater)context1.getSystemService("layout_inflater");
        layoutinflater.inflate(0x7f0400d1, this);
        appPicks = new ArrayList();
        picture1 = (RecyclingImageView)findViewById(0x7f0d0250);
        picture2 = (RecyclingImageView)findViewById(0x7f0d0251);
        picture3 = (RecyclingImageView)findViewById(0x7f0d0252);
        picture4 = (RecyclingImageView)findViewById(0x7f0d0253);
        moreButton = (ImageView)findViewById(0x7f0d0254);
        picture1.setOnTouchListener(touchListener);
        picture2.setOnTouchListener(touchListener);
        picture3.setOnTouchListener(touchListener);
        picture4.setOnTouchListener(touchListener);
        moreButton.setOnClickListener(new StoreButtonListener(this));
        try
        {
            // A JSON error here is only printed, so construction carries on with whatever
            // recommendList holds.
            AdAppRecommendActivity.parseRecommendList(context, recommendList);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        fadeAnimation = AnimationUtils.loadAnimation(context, 0x7f05001e);
        (new LoadPicksTask(this)).run();
        try
        {
            // If the user agent can't be read, the exception is swallowed and recommendKey stays
            // null; that null is then passed to the config request and later to PickClickListener.
            recommendKey = DeviceInfo.getUserAgent(context1);
        }
        catch (Exception exception) { }
        // The picks config is asked for with that user agent; its update broadcast
        // (ACTION_UPDATE_APP_PICKS) refills the slots.
        AppPicksConfigService.requestUpdateWithAgent(context1, recommendKey);
    }

    @Override
    public final void onWindowFocusChanged(boolean flag)
    {
        // On focus gain the counter rises by one and a rotation is posted; on focus loss any
        // pending rotation is removed.
        if (flag)
        {
            if (handler != null && rotateTask != null)
            {
                refreshCounter = 1 + refreshCounter;
                handler.post(rotateTask);
            }
        } else
        if (handler != null && rotateTask != null)
        {
            handler.removeCallbacks(rotateTask);
            return;
        }
    }

    @Override
    protected final void onAttachedToWindow()
    {
        // After a detach the counter is -1, so the rotation posted on reattach redraws; on the
        // first attach currentIndex is still -1, with the same effect.
        if (handler != null && rotateTask != null)
            handler.post(rotateTask);
        // One receiver is registered three times, once per action. The single unregisterReceiver
        // call on detach removes all three registrations.
        IntentFilter intentfilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        IntentFilter intentfilter1 = new IntentFilter("android.intent.action.SCREEN_ON");
        context.registerReceiver(screenReceiver, intentfilter1);
        context.registerReceiver(screenReceiver, intentfilter);
        context.registerReceiver(screenReceiver, new IntentFilter("alpha.td.launchern.ACTION_UPDATE_APP_PICKS"));
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        if (handler != null)
        {
            if (rotateTask != null)
                handler.removeCallbacks(rotateTask);
            if (refreshTask != null)
                handler.removeCallbacks(refreshTask);
        }
        context.unregisterReceiver(screenReceiver);
        // Resetting to -1 makes the rotation posted on the next attach take the redraw branch.
        refreshCounter = -1;
        super.onDetachedFromWindow();
    }

    /**
     * Returns false without drawing while the counter is within 0 to 20 and a slot has been
     * filled. Otherwise it resets the counter, clears the color filters, fills the four slots with
     * consecutive picks from a random start and returns true. RotateTask reposts itself only on
     * true.
     */
    final boolean rotatePictures()
    {
        boolean flag = true;
        if (refreshCounter >= 0 && refreshCounter <= 20 && currentIndex != -1)
            flag = false;
        else
        {
            refreshCounter = 0;
            picture1.setColorFilter(null);
            picture2.setColorFilter(null);
            picture3.setColorFilter(null);
            picture4.setColorFilter(null);
            int i;
            int j;
            if (appPicks.size() > 0)
                i = appPicks.size();
            else
                i = 1;
            // The start j is 1-based, from 1 to the list size, or 1 when the list is empty. If j
            // equals the previous start, it steps back one, and 1 wraps to the last pick: with 5
            // picks and a previous start of 1, a draw of 1 becomes 5.
            j = 1 + (new Random()).nextInt(i);
            if (j == previousIndex)
                if (j == 1)
                    j = appPicks.size();
                else
                    j--;
            previousIndex = j;
            currentIndex = j;
            // Each slot takes the next pick and wraps after the last. With 5 picks and start 4,
            // the slots get picks 4, 5, 1 and 2 (list indexes 3, 4, 0 and 1). With fewer than four
            // picks, some picks repeat.
            for (int k = 1; k <= 4; k++)
            {
                if (currentIndex == 1 + appPicks.size())
                    currentIndex = 1;
                try
                {
                    // With an empty list, get throws and the empty catch leaves that slot's image
                    // as it was.
                    AdRequest adrequest = (AdRequest)appPicks.get(-1 + currentIndex);
                    if (k == 1)
                        loadImage(picture1, adrequest);
                    else
                    if (k == 2)
                        loadImage(picture2, adrequest);
                    else
                    if (k == 3)
                        loadImage(picture3, adrequest);
                    else
                    if (k == 4)
                        loadImage(picture4, adrequest);
                }
                catch (IndexOutOfBoundsException indexoutofboundsexception) { }
                currentIndex = 1 + currentIndex;
            }

            picture1.startAnimation(fadeAnimation);
            picture2.startAnimation(fadeAnimation);
            picture3.startAnimation(fadeAnimation);
            picture4.startAnimation(fadeAnimation);
        }
        return flag;
    }

    private void loadImage(RecyclingImageView recyclingimageview, AdRequest adrequest)
    {
        // The view's tag holds its current loader. Cancelling it stops an earlier, slower load
        // from landing after this one, since a cancelled AsyncTask skips onPostExecute.
        if (recyclingimageview.getTag() != null && (recyclingimageview.getTag() instanceof LoadImageTask))
            ((LoadImageTask)recyclingimageview.getTag()).cancel(true);
        LoadImageTask loadimagetask = new LoadImageTask(this, recyclingimageview, adrequest);
        recyclingimageview.setTag(loadimagetask);
        loadimagetask.execute(new String[0]);
    }

    /**
     * Called from LoadImageTask.doInBackground. Uses the cached file when iconPath exists,
     * otherwise downloads by iconUrl. Returns null when neither applies, on any exception, or on
     * OutOfMemoryError after requesting a collection. A null result makes LoadImageTask fall back
     * to loadDefaultIcon.
     */
    static Bitmap decodeBitmap(AdRequest adrequest)
    {
        Bitmap bitmap = null;
        try
        {
            if (StoragePaths.fileExists(adrequest.iconPath))
                bitmap = loadCachedBitmap(adrequest);
            else
            if (adrequest.iconUrl != null)
                bitmap = AppPicksConfigService.downloadPickIcon(adrequest.iconUrl, adrequest.packageName, adrequest.iconFlag);
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            System.gc();
        }
        catch (Exception exception) { }
        return bitmap;
    }

    /**
     * A file that fails to decode is deleted, so the next load for this pick finds no file and
     * downloads the icon again.
     */
    private static Bitmap loadCachedBitmap(AdRequest adrequest)
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = loadBitmapFile(adrequest.iconPath);
            if (bitmap == null)
                StoragePaths.deleteFile(adrequest.iconPath);
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            System.gc();
        }
        return bitmap;
    }

    // Falls back to the drawable named by the pick, or the default icon when there is none.
    static Bitmap loadDefaultIcon(AppPicksWidget widget, AdRequest adrequest)
    {
        // The pick's defaultIconName is looked up as a drawable in this package. getIdentifier
        // returns 0 when no such drawable exists, which keeps the fallback resource.
        int i = 0x7f030000;
        if (adrequest.defaultIconName != null)
        {
            int j = widget.getResources().getIdentifier(adrequest.defaultIconName, "drawable", widget.context.getPackageName());
            if (j > 0)
                i = j;
        }
        return ((BitmapDrawable)widget.getResources().getDrawable(i)).getBitmap();
    }

    // Deletes the file when it cannot be decoded.
    private static Bitmap loadBitmapFile(String s)
    {
        Bitmap bitmap = BitmapUtils.decodeFile(s);
        if (bitmap == null)
        {
            try
            {
                (new File(s)).delete();
            }
            catch (Exception exception) { }
        }
        return bitmap;
    }

    // Drops picks whose package is already installed as a launcher app.
    static void removeInstalledPicks(AppPicksWidget widget)
    {
        // Each launcher activity removes at most the first pick with its package, and the break
        // stops the scan right after the removal. A package listed twice in appPicks therefore
        // keeps its second entry unless the app has another launcher activity.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        for (ResolveInfo resolveinfo : widget.context.getPackageManager().queryIntentActivities(intent, 0))
        {
            String s = resolveinfo.activityInfo.packageName;
            if (s != null)
            {
                for (int i = 0; i < appPicks.size(); i++)
                {
                    if (!s.equals(((AdRequest)appPicks.get(i)).packageName))
                        continue;
                    appPicks.remove(i);
                    break;
                }
            }
        }
    }

}
