/*
 * Runs one clean for a CleanupWidgetView. onPreExecute, on the UI thread, loads the saved fraction
 * and used size, marks cleaning, puts a hidden snapshot of the clean icon over it and starts a
 * WidgetProgressTicker that ramps the gauge down; doInBackground measures memory; onPostExecute
 * hands the new fraction to the ticker, which climbs back up and ends the cycle, and saves the
 * values for the next run.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.cleanupwidget.MemoryInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

final class WidgetCleanupTask extends AsyncTask
{
     long totalMemory = 0L;
     long freedMemory = 0L;
     float progress;
     Runnable ticker;
     /**
      * Used size as saved by refreshProgress or the previous clean.
      */
     long remainMemory;
     int rampCount;
     float targetProgress;
     int rampSteps;
     final CleanupWidgetView widget;
 	 String usedSizeText = "";
	 String freeSizeText = "";

    WidgetCleanupTask(CleanupWidgetView view)
    {
    	super();
    	widget = view;
    }
    protected final Object doInBackground(Object aobj[])
    {
            return measureMemory();
    }

    protected void onPreExecute()
    {
            SharedPreferences sharedpreferences = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            progress = sharedpreferences.getFloat("progress", 0.0F);
            remainMemory = sharedpreferences.getLong("RemainMemorySize", 0);
            CleanupWidgetView.cleaning = true;
            widget.cleanIcon.setDrawingCacheEnabled(true);
            // The cache is copied because destroyDrawingCache below frees it.
            widget.flyBitmap = Bitmap.createBitmap(widget.cleanIcon.getDrawingCache());
            widget.cleanIcon.destroyDrawingCache();
            if(widget.flyIcon == null)
                    widget.flyIcon = new ImageView(widget.context.getApplicationContext());
            widget.flyIcon.setImageBitmap(widget.flyBitmap);
            alpha.td.launchern.launcher.DragLayer.LayoutParams layoutparams = new alpha.td.launchern.launcher.DragLayer.LayoutParams(0, 0);
            layoutparams.width = widget.flyBitmap.getWidth();
            layoutparams.height = widget.flyBitmap.getHeight();
            // The icon's left edge within the widget (downX minus offsetLeft) plus the widget's
            // screen offset, so the copy sits over the clean icon.
            layoutparams.x = (widget.downX - widget.offsetLeft) + widget.rawDeltaX;
            layoutparams.y = (widget.downY - widget.offsetTop) + widget.rawDeltaY;
            layoutparams.customPosition = true;
            widget.flyIcon.setLayoutParams(layoutparams);
            // The fly icon is reused across cleans; adding it again while attached would throw.
            if(widget.flyIcon.getParent() == null)
            {
                    widget.dragLayer.addView(widget.flyIcon);
            }
            // It stays hidden until playFlyOutAnimation shows it.
            widget.flyIcon.setVisibility(View.INVISIBLE);
            // A saved 0.72 gives 72 steps down; -1 in targetProgress tells the ticker the
            // measurement is pending.
            rampSteps = Math.round(progress * 100F);
            rampCount = 0;
            targetProgress = -1F;
            if(widget.levelDrawable != null)
            {
                    ticker = new WidgetProgressTicker(this);
                    widget.levelIcon.postDelayed(ticker, 600L);
            }
            super.onPreExecute();
    }

    protected void onPostExecute(Object obj)
    {
            super.onPostExecute((Integer)obj);
            SharedPreferences sharedpreferences = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // e.g. 2,200 used of 4,000 gives 0.55, so the ticker climbs to 55.
            targetProgress = (float)freedMemory / (float)totalMemory;
            sharedpreferences.edit().putFloat("progress", targetProgress).commit();
            if(widget.levelDrawable != null && ticker != null)
            {
                    // Reposting restarts the ticker if it reached zero and stopped while
                    // targetProgress was still -1.
                    widget.levelIcon.removeCallbacks(ticker);
                    widget.levelIcon.postDelayed(ticker, 20L);
            }
            sharedpreferences.edit().putLong("RemainMemorySize", freedMemory).commit();
    }

    private Integer measureMemory()
    {
            MemoryInfo.update(widget.context);
            totalMemory = MemoryInfo.getTotalMemory();
            freedMemory = totalMemory - MemoryInfo.getAvailableMemory(widget.context);
            return Integer.valueOf(0);
    }
}
