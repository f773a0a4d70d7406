/*
 * Builds one scrolling grid of app icons: the constructor nests a GridLayout in a ScrollView, and
 * setItems fills the grid with one inflated icon per entry. Each icon's click goes to the
 * pagedView given at construction, so that view must be an AppsCustomizePagedView or the cast in
 * setItems fails.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.AppEntry;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The first step of the widget picker: one page listing the apps that offer widgets or
 * shortcuts, an icon each (tag: its AppEntry). A tap goes to the drawer, which then shows that
 * app's widgets.
 */
public class NewWidgetsPageView extends BaseAppsView
{
	private final GridLayout grid;

	public NewWidgetsPageView(Launcher launcher, AppsCustomizePagedView pagedView, String tabTag)
	{
		super(launcher, pagedView, tabTag);
		ScrollView scrollView = new ScrollView(launcher);
		grid = new GridLayout(launcher);
		// At least one column, so the cell width division in setItems never divides by zero.
		grid.setColumnCount(Math.max(1, AppHolder.getInstance().getDimenUtil().getDeviceProfile().columns));
		scrollView.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the entries, in their order.
	 */
	public void setItems(ArrayList entries)
	{
		// Clearing first makes each call replace the icons rather than add to them.
		grid.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Before the first measure the width is 0, so the profile's cell width is used; e.g. 1080
		// px wide with no padding and 4 columns gives 270 px cells.
		int cellWidth = getMeasuredWidth() > 0 ? (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / grid.getColumnCount()
				: AppHolder.getInstance().getDimenUtil().getDeviceProfile().cellWidthPx;
		for (Object item : entries)
		{
			AppEntry entry = (AppEntry) item;
			PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.layout_7f04002d, grid, false);
			icon.init();
			Drawable drawable = entry.getIcon();
			if (drawable != null)
			{
				// mutate() keeps the resize from changing state shared with other users of the
				// same drawable.
				drawable = drawable.mutate();
				IconUtils.resizeIcon(getContext(), drawable, 2);
			}
			icon.setCompoundDrawables(null, drawable, null, null);
			icon.setText(entry.getLabel());
			icon.setTag(entry);
			icon.setOnClickListener((AppsCustomizePagedView) pagedView);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = cellWidth;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			grid.addView(icon, params);
		}
	}
}
