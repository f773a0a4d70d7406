package alpha.td.launchern.lowidget.freestyle.util;

import alpha.td.launchern.launcher.Launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-style widget, style 101: one row of coloured circles, each slot an app (its icon on the
 * circle) or empty. The PagedView methods carry the meanings the setting screen gives them:
 * setCurrentPage sets the widget id, getColumnCount/getCurrentPage are the fewest and most
 * columns, getRowCount the number of steps between them, setColumnCount/getPageCount the columns
 * shown.
 */
public class FreeStyleView implements PagedView {

    /** Slot colours, in turn. */
    private static final int[] COLORS = { 0xffe53935, 0xff1e88e5, 0xff43a047, 0xfffb8c00, 0xff8e24aa, 0xff00897b,
            0xfffdd835, 0xff6d4c41 };

    /** 0: a tap picks the slot's app; 1: a tap starts it (an empty slot still picks one). */
    int mode = 1;
    final Context context;
    int widgetId = -1;
    List items = new ArrayList();
    /** Picks go to the scratch copy of the slots: the setting screen is open, not the home screen. */
    final boolean flag;

    private int columns;

    public FreeStyleView(Context context) {
        this.context = context;
        flag = !(context instanceof Launcher);
        columns = getColumnCount();
    }

    /** The rows of slots. */
    int getRows() {
        return 1;
    }

    /** The slot's shape, in its colour. */
    Drawable createShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }

    @Override
    public void setEditable(boolean editable) {
        mode = editable ? 0 : 1;
    }

    @Override
    public int getPageCount() {
        return columns;
    }

    @Override
    public int getCurrentPage() {
        return 8;
    }

    @Override
    public void setCurrentPage(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public void clear() {
        items = new ArrayList();
    }

    @Override
    public void setItems(List items) {
        this.items = items != null ? items : new ArrayList();
    }

    /** The slots as rows of cells; a cell's id is its slot, its tag the slot's app. */
    @Override
    public View getPageView(int page) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        PackageManager packageManager = context.getPackageManager();
        View.OnClickListener listener = new FreeStyleClickListener(this);
        int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
        for (int row = 0; row < getRows(); row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < columns; column++) {
                int slot = row * columns + column;
                FrameLayout cell = new FrameLayout(context);
                cell.setId(slot);
                cell.setPadding(padding, padding, padding, padding);
                ImageView shape = new ImageView(context);
                shape.setImageDrawable(createShape(COLORS[slot % COLORS.length]));
                shape.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cell.addView(shape, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Object app = slot < items.size() ? items.get(slot) : null;
                if (app instanceof ComponentName) {
                    cell.setTag(app);
                    ImageView icon = new ImageView(context);
                    try {
                        icon.setImageDrawable(packageManager.getActivityIcon((ComponentName) app));
                    } catch (PackageManager.NameNotFoundException e) {
                        // The app is gone: the slot shows its colour only.
                    }
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    int inset = padding * 2;
                    icon.setPadding(inset, inset, inset, inset);
                    cell.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                }
                cell.setOnClickListener(listener);
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            }
            grid.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
        return grid;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    /** The slots shown, across by down. */
    @Override
    public Size getItemSize(int page) {
        return new Size(columns, getRows());
    }

    /** Outside the range a stored or picked count falls back to the fewest columns. */
    @Override
    public void setColumnCount(int column) {
        columns = column >= getColumnCount() && column <= getCurrentPage() ? column : getColumnCount();
    }

    @Override
    public int getSelectedIndex() {
        return 101;
    }
}
