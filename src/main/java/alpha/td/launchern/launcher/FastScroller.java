package alpha.td.launchern.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A handle at the right edge over a list (or grid): it follows the list's scroll, and dragging it
 * scrolls the list to the same share of its length, while a bubble beside it shows the section
 * (letter) there. The bubble fades once the handle is let go. Touches away from the handle go on
 * to the list.
 */
public class FastScroller extends FrameLayout {

    private static final long FADE_DURATION = 400L;

    View handle;
    AbsListView listView;
    /** Where the handle stays at the list's next scroll (where it was let go); 0 for none. */
    float fixedOffset;
    /** How far the handle can move: the height less the handle's. */
    float trackRange;
    View popup;

    private final int handleWidth;
    private final int handleHeight;
    private final int touchWidth;
    private ObjectAnimator fadeOut;

    public FastScroller(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = Math.round(6 * density);
        handleHeight = Math.round(48 * density);
        touchWidth = Math.round(32 * density);

        TextView bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(0xFFFFFFFF);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable bubbleShape = new GradientDrawable();
        bubbleShape.setShape(GradientDrawable.OVAL);
        bubbleShape.setColor(0xCC1E88E5);
        bubble.setBackground(bubbleShape);
        bubble.setVisibility(INVISIBLE);
        int bubbleSize = Math.round(72 * density);
        LayoutParams bubbleParams = new LayoutParams(bubbleSize, bubbleSize, Gravity.CENTER);
        addView(bubble, bubbleParams);
        popup = bubble;

        handle = new View(context);
        GradientDrawable handleShape = new GradientDrawable();
        handleShape.setColor(0xB3616161);
        handleShape.setCornerRadius(handleWidth / 2f);
        handle.setBackground(handleShape);
        addView(handle, new LayoutParams(handleWidth, handleHeight, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * The list the handle belongs to: the list's scrolling moves the handle from now on.
     */
    public void attachTo(AbsListView list) {
        listView = list;
        list.setOnScrollListener(new FastScrollerScrollListener(this, (byte) 0));
    }

    /** A list no longer than the view (no range to scroll) keeps the handle at the top. */
    static void setHandleOffset(FastScroller scroller, float offset) {
        if (Float.isNaN(offset)) {
            offset = 0f;
        }
        scroller.handle.setTranslationY(Math.max(0f, Math.min(scroller.trackRange, offset)));
    }

    static void clearFixedOffset(FastScroller scroller) {
        scroller.fixedOffset = 0f;
    }

    /** The bubble has faded out: it shows fully again at the next drag. */
    static void onFadeOutEnd(FastScroller scroller) {
        scroller.fadeOut = null;
        scroller.popup.setAlpha(1f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackRange = Math.max(0, h - handleHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnTrack(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnTrack(event) || listView == null) {
                    return false;
                }
                handle.setSelected(true);
                if (fadeOut != null) {
                    fadeOut.cancel();
                }
                popup.setAlpha(1f);
                popup.setVisibility(VISIBLE);
                dragTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                fixedOffset = handle.getTranslationY();
                fadeOut = ObjectAnimator.ofFloat(popup, "alpha", 0f);
                fadeOut.setDuration(FADE_DURATION);
                fadeOut.addListener(new FastScrollerFadeListener(this));
                fadeOut.start();
                return true;
            default:
                return false;
        }
    }

    private boolean isOnTrack(MotionEvent event) {
        return listView != null && event.getX() >= getWidth() - touchWidth;
    }

    /**
     * The handle's middle goes to y; the list shows the item at the same share of its length,
     * and the bubble that item's section.
     */
    private void dragTo(float y) {
        float offset = Math.max(0f, Math.min(trackRange, y - handleHeight / 2f));
        setHandleOffset(this, offset);
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        float share = trackRange > 0 ? offset / trackRange : 0f;
        int position = Math.min(adapter.getCount() - 1, (int) (share * adapter.getCount()));
        listView.setSelection(position);
        CharSequence section = null;
        if (adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            int index = indexer.getSectionForPosition(position);
            if (sections != null && index >= 0 && index < sections.length) {
                section = String.valueOf(sections[index]);
            }
        }
        ((TextView) popup).setText(section);
        popup.setVisibility(section != null ? VISIBLE : INVISIBLE);
    }
}
