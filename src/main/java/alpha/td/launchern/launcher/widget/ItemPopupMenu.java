package alpha.td.launchern.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The menu of a home-screen item, shown next to it when a long press starts to drag it: one row
 * per entry. A picked row closes the menu and goes to the listener with the item's view and the
 * menu's data. The menu closes when the drag moves away from where it started, or on a touch
 * outside it.
 */
public class ItemPopupMenu extends PopupWindow implements View.OnClickListener {
    private static final int BACKGROUND = 0xF0FFFFFF;
    private static final int TEXT = 0xFF212121;
    private static final int PRESSED = 0xFFBBDEFB;

    private final View anchor;
    private final Object data;
    private final MenuActionListener listener;
    private final LinearLayout rows;
    private final int touchSlop;
    private int downX;
    private int downY;

    public ItemPopupMenu(Context context, ArrayList<ActionEvent> actions, MenuActionListener listener, View anchor,
            Object data) {
        super(context);
        this.anchor = anchor;
        this.data = data;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 12);
        for (ActionEvent action : actions) {
            TextView row = new TextView(context);
            row.setText(action.title);
            row.setTextColor(TEXT);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(context, 44));
            row.setPadding(padding, 0, padding * 2, 0);
            if (action.icon != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
                row.setCompoundDrawablePadding(padding);
            }
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(PRESSED));
            row.setBackground(background);
            row.setTag(action);
            row.setOnClickListener(this);
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(rows);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(BACKGROUND));
        // Not focusable, so the finger that opened it keeps dragging the item.
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Shows the menu below the item (above it when there is no room), inside parent's window.
     * (x, y) is where the finger is, in parent's coordinates.
     */
    public void show(View parent, int[] itemLocation, int x, int y) {
        downX = x;
        downY = y;
        rows.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
        int width = rows.getMeasuredWidth();
        int height = rows.getMeasuredHeight();
        int left = Math.max(0, Math.min(itemLocation[0], parent.getWidth() - width));
        int top = itemLocation[1] + anchor.getHeight();
        if (top + height > parent.getHeight()) {
            top = Math.max(0, itemLocation[1] - height);
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, left, top);
    }

    /** The finger of the drag is at (x, y): once it moved away, the menu closes. */
    public void onDragMove(int x, int y) {
        if (isShowing() && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
            dismiss();
        }
    }

    @Override
    public void onClick(View row) {
        dismiss();
        listener.onMenuAction(((ActionEvent) row.getTag()).action, anchor, data);
    }
}
