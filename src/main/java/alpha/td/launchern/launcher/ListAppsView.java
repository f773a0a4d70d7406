package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PinyinConverter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The drawer's list layout (tab type 2): one page holding a list whose rows show a row of apps,
 * the apps grouped by the letter of their title, with the letter beside the first row of each
 * letter, and a fast-scroll handle at its right edge. On the APPS tab the drawer folders come
 * first.
 */
public class ListAppsView extends BaseAppsView
{
	private final ListView listView;
	/** The drawer's grid (apps per row, icon and cell sizes). */
	final DeviceProfile deviceProfile;

	public ListAppsView(Launcher launcher, AppsCustomizePagedView pagedView, String tabTag)
	{
		super(launcher, pagedView, tabTag);
		deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
		listView = new ListView(launcher);
		listView.setDivider(null);
		addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		FastScroller fastScroller = new FastScroller(launcher);
		fastScroller.attachTo(listView);
		addView(fastScroller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public ListView getListView()
	{
		return listView;
	}

	/**
	 * Builds the rows again from the drawer's apps of this page's tab.
	 */
	@Override
	public void refreshApps()
	{
		AppsCustomizePagedView drawer = (AppsCustomizePagedView) pagedView;
		AppGridAdapter adapter = new AppGridAdapter(launcher, listView);
		adapter.setGridSpec(deviceProfile.columns, deviceProfile.rows, deviceProfile);
		PinyinConverter converter = PinyinConverter.getInstance();
		ArrayList items = new ArrayList();
		if (TextUtils.equals(tabTag, "APPS"))
		{
			ArrayList folders = new ArrayList(LauncherModel.folders.values());
			Collections.sort(folders, LauncherModel.getTitleComparator());
			for (Object folder : folders)
			{
				adapter.addItem("#", (ItemInfo) folder);
			}
			items.addAll(AppsCustomizePagedView.apps);
		}
		else
		{
			for (Object section : drawer.appSections)
			{
				if (TextUtils.equals(tabTag, ((AppSection) section).name))
				{
					items.addAll(((AppSection) section).items);
				}
			}
		}
		for (Object item : items)
		{
			AppInfo app = (AppInfo) item;
			adapter.addItem(converter.toRulerLabel(app.title == null ? null : app.title.toString()), app);
		}
		adapter.rebuildSectionIndex();
		listView.setAdapter(adapter);
	}

	@Override
	public void scrollToItemIndex(int index)
	{
		if (listView.getAdapter() instanceof AppGridAdapter)
		{
			listView.setSelection(((AppGridAdapter) listView.getAdapter()).getRowForPosition(index));
		}
	}

	@Override
	public void scrollToPosition(int position)
	{
		scrollToItemIndex(position);
	}

	@Override
	public void clearGrid()
	{
		listView.setAdapter(null);
	}
}
