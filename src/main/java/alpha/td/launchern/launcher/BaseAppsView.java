package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One page of the app drawer for one tab ("APPS" or the name of an app group): a CellLayout grid
 * whose icons the paged view binds (AppsCustomizePagedView.bindPageItems). A subclass may take
 * the grid out and add a view of its own (AllAppsView adds its list); such a view fills the page
 * inside the padding.
 *
 * The drawer's app list is AppsCustomizePagedView.apps; setApps and updateApps hand a new list
 * to the drawer (setAppsList), which filters, sorts and splits it into the group sections, and
 * refresh shows it again on this page.
 */
public class BaseAppsView extends CellLayout implements LauncherCallbacks
{
	final Launcher launcher;
	/** The drawer holding the page (an AppsCustomizePagedView). */
	final ViewGroup pagedView;
	/** The tab of this page: "APPS", "NEWWIDGETS" or a group name. */
	final String tabTag;
	/** The same as tabTag. */
	final String label;

	private boolean simplifiedLayout;
	private int widthHint;
	private int heightHint;

	public BaseAppsView(Launcher launcher, ViewGroup pagedView, String tabTag)
	{
		super(launcher);
		this.launcher = launcher;
		this.pagedView = pagedView;
		this.tabTag = tabTag;
		this.label = tabTag;
		DeviceProfile profile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
		// A drawer page holds the drawer's grid (columns x rows), not the home screen's.
		setGridSize(profile.columns, profile.rows);
	}

	public CellChildContainer getPageContainer()
	{
		return getContainer();
	}

	// ---- the drawer's app list ----

	/**
	 * Replaces the drawer's app list (AppInfo items), as the drawer does when the model loaded
	 * the apps: apps in drawer folders and hidden apps are left out, the rest is sorted and split
	 * into the group sections.
	 */
	public void setApps(ArrayList apps)
	{
		setAppsList(apps);
	}

	@Override
	public void setAppsList(ArrayList apps)
	{
		if (pagedView instanceof LauncherCallbacks)
		{
			((LauncherCallbacks) pagedView).setAppsList(apps);
		}
	}

	/**
	 * Apps whose place in the drawer changed (for example put into a new drawer folder, or taken
	 * out of one) and apps to take out, each given as an AppInfo or a ComponentName. The drawer's
	 * list is built again from the model's apps without the removed ones; building it leaves out
	 * the apps that are in drawer folders, so the changed apps land where they now belong. The
	 * page then shows the new list.
	 */
	public void updateApps(ArrayList changed, ArrayList removed)
	{
		if (launcher.model == null)
		{
			return;
		}
		ArrayList apps = new ArrayList(launcher.model.allAppsList.data);
		if (removed != null && removed.size() > 0)
		{
			Iterator iterator = apps.iterator();
			while (iterator.hasNext())
			{
				if (containsComponent(removed, ((AppInfo) iterator.next()).componentName))
				{
					iterator.remove();
				}
			}
		}
		setApps(apps);
		refresh();
	}

	/**
	 * Whether an entry (AppInfo or ComponentName) of the list names the component.
	 */
	private static boolean containsComponent(ArrayList list, ComponentName component)
	{
		for (Object entry : list)
		{
			ComponentName name = entry instanceof AppInfo ? ((AppInfo) entry).componentName
					: entry instanceof ComponentName ? (ComponentName) entry : null;
			if (name != null && name.equals(component))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the page's apps again, from the current list.
	 */
	public void refresh()
	{
		refreshApps();
		requestLayout();
		invalidate();
	}

	/**
	 * Binds the page's items again. The grid page's icons are bound by the paged view, so here
	 * they are only laid out again; a page with a list of its own rebuilds the list.
	 */
	public void refreshApps()
	{
		refreshLayout();
	}

	/**
	 * Reads the page's settings again and shows its items anew.
	 */
	public void reload()
	{
		refreshApps();
	}

	/**
	 * Takes every item view out of the grid and frees its cells.
	 */
	public void clearGrid()
	{
		CellChildContainer container = getContainer();
		for (int i = container.getChildCount() - 1; i >= 0; i--)
		{
			removeView(container.getChildAt(i));
		}
	}

	// ---- scrolling ----

	/**
	 * Brings the page back to the item at cell (cellX, cellY), at once or smoothly.
	 */
	public void resetScroll(int cellX, int cellY, boolean immediate)
	{
		int index = cellY * getCountX() + cellX;
		if (immediate)
		{
			scrollToPosition(index);
		}
		else
		{
			scrollToItemIndex(index);
		}
	}

	/**
	 * Asks the views around the page to scroll the index-th item into view, smoothly.
	 */
	public void scrollToItemIndex(int index)
	{
		CellChildContainer container = getContainer();
		if (index >= 0 && index < container.getChildCount())
		{
			showItem(container.getChildAt(index), false);
		}
	}

	/**
	 * Asks the views around the page to show the index-th item at once.
	 */
	public void scrollToPosition(int position)
	{
		CellChildContainer container = getContainer();
		if (position >= 0 && position < container.getChildCount())
		{
			showItem(container.getChildAt(position), true);
		}
	}

	/**
	 * Asks the views around the page to show the item at cell (x, y).
	 */
	public void scrollToGridCell(int x, int y)
	{
		View child = getChildAt(x, y);
		if (child != null)
		{
			showItem(child, false);
		}
	}

	private static void showItem(View child, boolean immediate)
	{
		Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
		child.requestRectangleOnScreen(rect, immediate);
	}

	/**
	 * The paged view shows another page. The grid page keeps nothing per page.
	 */
	public void onPageChanged(int page)
	{
	}

	/**
	 * One page, however many apps it holds.
	 */
	public int getPageCount()
	{
		return 1;
	}

	// ---- look ----

	/**
	 * In the simplified layout (the landscape grid, with short cells) the icons show no label;
	 * the label stays as the content description.
	 */
	public void setSimplifiedLayout(boolean simplified)
	{
		simplifiedLayout = simplified;
		CellChildContainer container = getContainer();
		for (int i = 0; i < container.getChildCount(); i++)
		{
			applySimplifiedLayout(container.getChildAt(i));
		}
	}

	@Override
	public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells)
	{
		applySimplifiedLayout(child);
		return super.addViewToCellLayout(child, index, childId, params, markCells);
	}

	private void applySimplifiedLayout(View child)
	{
		if (simplifiedLayout && child instanceof TextView)
		{
			TextView text = (TextView) child;
			if (!TextUtils.isEmpty(text.getText()))
			{
				text.setContentDescription(text.getText());
				text.setText(null);
			}
		}
	}

	/**
	 * The size the page takes where its parent leaves it free (inside a scrolling parent).
	 */
	public void setSizeHint(int width, int height)
	{
		widthHint = width;
		heightHint = height;
		requestLayout();
	}

	/**
	 * Drops the drawing layers and caches the page used while it moved.
	 */
	public void refreshLayerType()
	{
		setLayerEnabled(false);
		setChildrenDrawnWithCacheEnabled(false);
		setLayerType(LAYER_TYPE_NONE, null);
	}

	public void clearKeyListeners()
	{
		CellChildContainer container = getContainer();
		for (int i = 0; i < container.getChildCount(); i++)
		{
			container.getChildAt(i).setOnKeyListener(null);
		}
	}

	public void resetKeyListeners()
	{
		clearKeyListeners();
	}

	// ---- measure and layout ----

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (widthHint > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthHint, MeasureSpec.EXACTLY);
		}
		if (heightHint > 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightHint, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(
				Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(
				Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (isOwnView(child) && child.getVisibility() != GONE)
			{
				child.measure(width, height);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (isOwnView(child) && child.getVisibility() != GONE)
			{
				child.layout(getPaddingLeft(), getPaddingTop(),
						getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}

	/**
	 * A view a subclass added in place of the grid (not the item or search ring container).
	 */
	private boolean isOwnView(View child)
	{
		return child != getContainer() && child != searchRingContainer;
	}
}
