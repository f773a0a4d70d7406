/*
 * An ImageView that opens a SpinnerPopup list when tapped. The constructor reads the drop-down
 * width, popup theme and background from the SimpleSpinner attributes and builds the popup. Each
 * click passes through this class's own onClick, which toggles the popup unless a user click
 * listener is set and the view is not selected. The adapter and selected position are kept here,
 * next to package-visible listener and width fields. measureContentWidth measures at most 15 items
 * around the selection to size the list.
 */
package alpha.td.launchern.launcher.widget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class SimpleSpinner extends ImageView implements View.OnClickListener {

    ActionListener selectionListener = null;
    PopupWindow.OnDismissListener dismissListener = null;
    ListAdapter adapter;
    int dropDownWidth;
    private SpinnerPopup popupWindow;
    /**
     * Throwaway parent passed to getView so items can be inflated against a ViewGroup; it is
     * created lazily and never attached.
     */
    private ViewGroup dropdownContainer; // Container for measure
    private int selectedPosition = AdapterView.INVALID_POSITION;
    private Rect tempRect = new Rect();
    private View.OnClickListener userClickListener = null;
    private int popupStyleRes;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers this class as the real click listener; the overridden setOnClickListener below
        // only stores the caller's listener, so this registration stays in place.
        super.setOnClickListener(this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleSpinner, defStyleAttr, 0);
        dropDownWidth = a.getLayoutDimension(R.styleable.SimpleSpinner_dropDownWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupStyleRes = a.getResourceId(R.styleable.SimpleSpinner_popupStyle, 0);
        // When a popupStyle is given, the popup gets its theme from a wrapped context.
        Context popupContext = popupStyleRes != 0 ? new ContextThemeWrapper(context, popupStyleRes) : context;
        popupWindow = new SpinnerPopup(this, popupContext, attrs, defStyleAttr);
        popupWindow.setBackgroundDrawable(a.getDrawable(R.styleable.SimpleSpinner_dropDownSelector));
        a.recycle();
    }

    @Override
    public void onClick(View view) {
        // A selected view, or one with no user listener, toggles the popup; otherwise the click
        // goes only to the user's listener.
        if (view.isSelected() || userClickListener == null) {
            showDropDown(view);
        } else {
            userClickListener.onClick(view);
        }
    }

    public final void showDropDown(View siblingView) {
        if (!popupWindow.isShowing()) {
            View anchor = siblingView;
            // Below API 16, and only with the anchor-on-parent setting on, the popup is anchored
            // to the clicked view's parent.
            if (Build.VERSION.SDK_INT < 16 && SettingsPrefs.isAnchorOnParent(this.getContext())) anchor = (View) anchor.getParent();
            popupWindow.setAnchorView(anchor);
            popupWindow.show();
        } else {
            popupWindow.dismiss();
        }
    }

    public final void dismissPopup() {
        if ((popupWindow != null) && popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        userClickListener = l;
    }

    public final void setOnItemClickListener(ActionListener listener) {
        selectionListener = listener;
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses a showing popup so it does not stay up after the spinner leaves its window.
        if ((popupWindow != null) && popupWindow.isShowing()) popupWindow.dismiss();
    }

    public final void setAdapter(SpinnerListAdapter a) {
        adapter = a;
        popupWindow.setAdapter(a);
    }

    /**
     * Takes the other spinner's entries and selection; given itself, the popup shows its entries
     * anew.
     */
    public final void syncWith(SimpleSpinner other) {
        // Shares the other spinner's adapter object rather than copying its entries; passing this
        // spinner itself just reapplies its own adapter to the popup.
        adapter = other.adapter;
        popupWindow.setAdapter(other.adapter);
        setSelectedPosition(other.getSelectedPosition());
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // A layout request as well as a redraw, because a new selection can change what is shown.
        requestLayout();
        invalidate();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the widest natural width among the measured items, or 0 for a null adapter.
     */
    final int measureContentWidth(ListAdapter adapter) {
        if (adapter != null) {
            int width = 0, itemType = 0, widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            View itemView = null;
            itemType = 0;

            // Make sure the number of items we'll measure is capped. If it's a huge data set
            // with wildly varying sizes, oh well.
            int start = Math.max(0, selectedPosition);
            // A window of up to 15 items starting at the selection, moved back when it runs past
            // the end. Example: 40 items with selection 30 give end 40 and count 10, so start
            // becomes 25 and items 25 to 39 are measured. An INVALID_POSITION selection starts at
            // 0.
            final int end = Math.min(adapter.getCount(), start + 15);
            final int count = end - start;
            start = Math.max(0, start - (15 - count));
            for (int i = start; i < end; i++) {
                final int positionType = adapter.getItemViewType(i);
                // A view is recycled only while the view type stays the same; a change of type
                // drops it, so getView creates a fresh one of the right kind.
                if (positionType != itemType) {
                    itemType = positionType;
                    itemView = null;
                }
                if (dropdownContainer == null) dropdownContainer = new FrameLayout(getContext());

                itemView = adapter.getView(i, itemView, dropdownContainer);
                // Items without layout params get WRAP_CONTENT so that measure can run; the
                // UNSPECIFIED specs then report each item's natural size.
                if (itemView.getLayoutParams() == null)
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, itemView.getMeasuredWidth());
            }

            return width;
        }
        return 0;
    }
}
