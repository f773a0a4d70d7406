package alpha.td.launchern.launcher.allapps;

import alpha.td.launchern.launcher.BaseRecyclerView;
import alpha.td.launchern.launcher.DeviceProfile;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * The all-apps list (layout all_apps_recycler_container_view): an AppsSectionAdapter on a grid
 * of the AppsAdapter's columns, with a fast-scroll thumb.
 */
public class AllAppsRecyclerView extends BaseRecyclerView
{
	private AppsAdapter apps;
	private AppsSectionAdapter sectionAdapter;
	/** The part of the padding that the background's own padding adds. */
	private final Rect backgroundPadding = new Rect();

	public AllAppsRecyclerView(Context context)
	{
		super(context);
	}

	public AllAppsRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AllAppsRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Keeps the rows inside the padding of the page's background, on top of the list's own
	 * padding.
	 */
	public void setBackgroundPadding(Rect padding)
	{
		setPadding(getPaddingLeft() - backgroundPadding.left + padding.left,
				getPaddingTop() - backgroundPadding.top + padding.top,
				getPaddingRight() - backgroundPadding.right + padding.right,
				getPaddingBottom() - backgroundPadding.bottom + padding.bottom);
		backgroundPadding.set(padding);
	}

	/**
	 * Keeps enough recycled icons for a screen of the profile's rows and one row more.
	 */
	public void setDeviceProfile(DeviceProfile profile, int columns)
	{
		int perRow = Math.max(1, columns);
		int rows = Math.max(1, profile.allAppsRowCount) + 1;
		getRecycledViewPool().setMaxRecycledViews(AppsAdapter.TYPE_ICON, rows * perRow);
		getRecycledViewPool().setMaxRecycledViews(AppsAdapter.TYPE_PREDICTION, perRow);
	}

	public void attachAdapter(AppsSectionAdapter adapter)
	{
		sectionAdapter = adapter;
		setAdapter(adapter);
	}

	public void setApps(AppsAdapter apps)
	{
		this.apps = apps;
	}

	public void addDecoration(ItemDecoration decoration)
	{
		addItemDecoration(decoration);
	}

	public void addSecondaryDecoration(ItemDecoration decoration)
	{
		addItemDecoration(decoration);
	}

	/**
	 * Lays the rows out on the section adapter's grid.
	 */
	public void setupLayout()
	{
		if (sectionAdapter != null)
		{
			setLayoutManager(sectionAdapter.getLayoutManager());
		}
	}

	public void addScrollListener(OnScrollListener listener)
	{
		addOnScrollListener(listener);
	}

	/**
	 * Shows the appIndex-th folder or app at the top of the list.
	 */
	public void scrollToItem(int appIndex)
	{
		if (apps == null || !(getLayoutManager() instanceof LinearLayoutManager))
		{
			return;
		}
		int position = apps.getAdapterPosition(appIndex);
		if (position >= 0)
		{
			stopScroll();
			((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
		}
	}

	/**
	 * Whether the list has its adapter, its layout and rows to show.
	 */
	public boolean isReady()
	{
		return getAdapter() != null && getLayoutManager() != null && apps != null
				&& !apps.getAdapterItems().isEmpty();
	}

	/**
	 * Grid icons take a share of the height, so a new height binds them again.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (h != oldh && sectionAdapter != null)
		{
			post(new RebindRunnable(sectionAdapter));
		}
	}

	/** Binds the rows again after the layout pass that changed the size. */
	private static final class RebindRunnable implements Runnable
	{
		private final AppsSectionAdapter adapter;

		RebindRunnable(AppsSectionAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void run()
		{
			adapter.notifyDataSetChanged();
		}
	}
}
