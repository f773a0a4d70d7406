package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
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
