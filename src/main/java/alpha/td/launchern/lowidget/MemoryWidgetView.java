/*
 * Shows device memory use in a home screen widget as two formatted texts and a percentage bar. The
 * constructor inflates the layout, applies the launcher font and wires a tap to
 * MemoryClickListener, which calls startRefresh to run an AdCleanupTask. onAttachedToWindow reads
 * total and used memory from MemoryInfo, fills the views and stores the figures in shared
 * preferences.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.cleanupwidget.MemoryInfo;
import alpha.td.launchern.cleanupwidget.SizeFormatter;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.launcher.data.FontHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MemoryWidgetView extends BaseWidgetView
{

    /**
     * MemoryClickListener reads this flag to ignore taps; this class never sets it.
     */
    boolean busy;
    Context context;
    ProgressBar memoryBar;
    TextView remainingText;
    TextView usedText;

    public MemoryWidgetView(Context context1)
    {
        super(context1);
        context = context1;
        LayoutInflater layoutinflater = (LayoutInflater)context1.getSystemService("layout_inflater");
        // Any failure while inflating or finding views is swallowed, which can leave later fields
        // null. onAttachedToWindow checks each view for null before using it.
        try
        {
            layoutinflater.inflate(0x7f040045, this);
            View view = findViewById(0x7f0d00d9);
            remainingText = (TextView)findViewById(0x7f0d00d7);
            usedText = (TextView)findViewById(0x7f0d00d8);
            Typeface typeface = FontHelper.getTypeface(context);
            if (typeface != null)
            {
                int i = FontHelper.getTypefaceStyle(context);
                remainingText.setTypeface(typeface, i);
                usedText.setTypeface(typeface, i);
            }
            memoryBar = (ProgressBar)findViewById(0x7f0d00de);
            view.setOnClickListener(new MemoryClickListener(this));
        }
        catch (Exception exception1) { }
    }

    @Override
    protected final void onAttachedToWindow()
    {
        // Values are recomputed on every attach. For example, 2048 total and 512 used give 1536
        // remaining, a used fraction of 0.25 and progress 25.
        long l = MemoryInfo.getTotalMemory();
        long used = MemoryInfo.getUsedMemory(context);
        String s = SizeFormatter.format(l - used);
        String s1 = SizeFormatter.format(used);
        if (remainingText != null)
            remainingText.setText(context.getString(0x7f0e0158, new Object[] {
                s
            }));
        if (usedText != null)
            usedText.setText(context.getString(0x7f0e0157, new Object[] {
                s1
            }));
        if (memoryBar != null)
        {
            // With a total and used of 0, the fraction is NaN, and Math.round turns that into
            // progress 0.
            float f = (float)used / (float)l;
            memoryBar.setProgress(Math.round(100F * f));
            // The used size and fraction, as AdCleanupTask reads and saves them, are committed
            // separately to "cleanup_widget_pref".
            SharedPreferences sharedpreferences = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            sharedpreferences.edit().putLong("RemainMemorySize", used).commit();
            sharedpreferences.edit().putFloat("progress", f).commit();
        }
        super.onAttachedToWindow();
    }

    /**
     * Each call executes a new AdCleanupTask with no guard of its own, so callers check busy
     * first.
     */
    protected final void startRefresh()
    {
        (new AdCleanupTask(this)).execute(new Integer[0]);
    }
}
