package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.DimenUtil;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.data.FontHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Container showing the memory cleanup tool.
 */
public class CleanupToolView extends BaseContainer {
    Context context;
    /**
     * The memory refresh task.
     */
    private MemoryRefreshTask scanTask;
    /**
     * Count text field
     */
    TextView countText;
    /**
     * Size text field
     */
    TextView sizeText;
    
    Runnable refreshTask;
    float progressValue;
    boolean running;
    float density;
    long duration;
    ProgressBar progressBar;

    /**
     * Creates a new instance of the cleanup tool
     * view.
     * @param context The context within which
     * this view is being contained
     */
    public CleanupToolView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Creates a new instance of the cleanup tool
     * view.
     * @param context The context within which
     * this view is being contained
     * @param attr The attribute from which to get
     * information
     */
    public CleanupToolView(Context context, 
                           AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    /**
     * Initializes the views contained
     * within this view for faster access. Also
     * performs setup of buttons.
     * @param context The context within which
     * this view is being contained
     */
    private void initViews(Context context) {
        this.context = context;
        final LayoutInflater inflater 
                       = (LayoutInflater)
                            context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);

        // Any exception during inflation or setup is swallowed, so fields after the failing step
        // stay null.
        try {
        	inflater.inflate(
                	R.layout.layout_dialog_cleanup,
                	this);

            View view = 
        	    findViewById(
      	               R.id.cleanup_clean_button);
            countText = (TextView)
        	    findViewById(
      	                R.id.cleanup_count_field);
            sizeText = (TextView)
        	    findViewById(
      	                R.id.cleanup_size_field);

            // Font and style are applied only when FontHelper returns a typeface; otherwise the
            // layout fonts remain.
            Typeface tf = FontHelper.getTypeface(context);
            if (tf != null) {
                int style = FontHelper.getTextStyle(context);
                countText.setTypeface(tf, style);
                sizeText.setTypeface(tf, style);
            }
            
            // Margins are adjusted only when the screen size is known.
            if (Launcher.screenSize != null) {
	            Resources r = this.getResources();
	            DisplayMetrics dpm = r.getDisplayMetrics();
	            LinearLayout layoutClean = (LinearLayout)findViewById(R.id.cleanup_button_layout);
	            LinearLayout.LayoutParams cleanParams = (LinearLayout.LayoutParams)layoutClean.getLayoutParams();
	            // Fits five buttons plus 21 dp and adds a tenth of the leftover width to each
	            // side. For example, a width of 1080, buttons of 150 and 63 for the dp term give
	            // (1080 - 813) / 10 = 26.
	            int leftRightMargin = (int) ((Launcher.screenSize.x - 
		            	(r.getDimensionPixelSize(R.dimen.settings_dialog_button_size) * 5 
		            	+ DimenUtil.dpToPx(21.0f, dpm)))/10.0f);
	            cleanParams.setMargins(cleanParams.leftMargin + leftRightMargin, cleanParams.topMargin, cleanParams.rightMargin + leftRightMargin, cleanParams.bottomMargin);
	            layoutClean.setLayoutParams(cleanParams);
            }
            
            progressBar = (ProgressBar) findViewById(R.id.progress_indicator);

            view.setOnClickListener(new CleanupClickListener(this));

        } catch(Exception e) { }
    }

    @Override
    public final void onOpen() {
        super.onOpen();
        // A new scan starts on every open, and onClose cancels it.
        scanTask = new MemoryRefreshTask(this);
        scanTask.execute();
    }
    
    @Override
    public final void onClose() {
        super.onClose();
        if (scanTask != null) {
            // cancel(true) may interrupt the running task; the field is cleared so a second close
            // does nothing.
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    /**
     * Starts the memory cleanup.
     */
    protected final void runCleanup() {
        // Each call starts its own task, independent of the scan.
        new CleanupMemoryTask(this).execute();
    }
    
    @Override
    public final void onPrepare() {
        super.onPrepare();
    }
}
