package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetCallback;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One tile of the widget pages: the widget's preview picture, named for accessibility by the
 * provider's label. A press held for the long-press timeout runs WidgetLongPressTask, which tells
 * the press listener (at most one tile at a time holds the pressed slot).
 */
public class PagedViewWidget extends LinearLayout {

    /** Told when a tile has been held down. */
    interface PressListener {
        void onPress(PagedViewWidget widget);
    }

    /** The tile holding the pressed slot, until resetState. */
    static PagedViewWidget pressedWidget;
    /** Whether a tile taken off its page lets its preview go (off while a page only moves). */
    private static boolean cleanupOnRemove = true;

    PressListener pressListener;
    boolean pressTriggered;

    private ImageView previewView;
    private final Runnable longPressTask = new WidgetLongPressTask(this);

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        previewView = (ImageView) findViewById(R.id.widget_preview);
    }

    /** Frees the pressed slot, so the next held tile is told again. */
    static void resetState() {
        pressedWidget = null;
    }

    /**
     * Shows the provider's label as the tile's description; the preview comes later
     * (setPreviewDrawable), once it is made in the background.
     */
    public void bind(AppWidgetProviderInfo info, int[] spans, WidgetPreviewRenderer renderer) {
        CharSequence label = info.loadLabel(getContext().getPackageManager());
        setContentDescription(label + " " + spans[0] + "\u00d7" + spans[1]);
        previewView.setImageDrawable(null);
    }

    /**
     * A shortcut activity's tile: named by the activity's label; its preview comes later.
     */
    public void bind(PackageManager packageManager, ResolveInfo info, WidgetPreviewRenderer renderer) {
        setContentDescription(info.loadLabel(packageManager));
        previewView.setImageDrawable(null);
    }

    /**
     * A tile of one of the launcher's own widgets: named by its title and size; its preview comes
     * later.
     */
    public void bind(CustomWidgetInfo info, WidgetPreviewRenderer renderer) {
        setContentDescription(info.title + " " + info.spanX + "\u00d7" + info.spanY);
        previewView.setImageDrawable(null);
    }

    /** The drawer (or another widget list) is told when this tile is held down. */
    public void setLoadListener(final WidgetCallback callback) {
        pressListener = new WidgetPressForwarder(callback);
    }

    static void setCleanupOnRemove(boolean cleanup) {
        cleanupOnRemove = cleanup;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cleanupOnRemove) {
            previewView.setImageDrawable(null);
        }
    }

    /** The space a preview may take: the tile less its padding. */
    public int[] getPreviewSize() {
        return new int[] { getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom() };
    }

    public void setPreviewDrawable(FastBitmapDrawable preview, boolean fadeIn) {
        previewView.setImageDrawable(preview);
        if (fadeIn) {
            previewView.setAlpha(0.0f);
            previewView.animate().alpha(1.0f).setDuration(150L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressTriggered = false;
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                if (pressedWidget == this) {
                    resetState();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
