/*
 * Hosts the sidebar as a ListFragment whose rows are the container views in containers. onCreate
 * makes the empty list, onActivityCreated fills it in display order and attaches a SidebarAdapter,
 * and the adapter reads containers and context directly. Container lifecycles are driven from
 * here: showContainers calls onOpen, refreshContainers calls onClose, and onDestroy calls
 * onPrepare on each. One SidebarMessageHandler is shared by every container that takes a handler.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class SidebarFragment extends ListFragment {

	/**
	 * Set from getActivity in onCreate; passed to each container and used by SidebarAdapter to
	 * inflate rows.
	 */
	Context context;
	List containers;
	private SidebarAdapter adapter = null;
	private boolean landscape = false;
	private Handler handler = new SidebarMessageHandler(this);
	FavoriteAppContainerView favoriteContainer;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		containers = new ArrayList();
		context = getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return (ListView) inflater.inflate(R.layout.sidebar_list_fragment, null);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The main-page type preference decides whether containers are built in full-screen mode;
		// it also picks the cleanup tool's side padding below.
		boolean isMainPageFullScreen = TextUtils.equals(SettingsPrefs.getMainPageType(context), "full screen");

		favoriteContainer = new FavoriteAppContainerView(context, handler, isMainPageFullScreen);

		// The order of adds here is the order of rows in the list.
		containers.add(new ShortcutContainerView(context, handler));

		containers.add(new QuickActionsContainerView(context, handler));

		containers.add(new LOtoolsContainerView(context, handler, isMainPageFullScreen));

		final CleanupToolView cleanupToolContainerView = new CleanupToolView(context);

		// Top and bottom padding use the same dimensions in both modes; only the left and right
		// values differ.
		if (isMainPageFullScreen) {
			cleanupToolContainerView.setPadding(getResources().getDimensionPixelOffset(2131427532),
					getResources().getDimensionPixelOffset(R.dimen.full_screen_mode_container_top_padding),
					getResources().getDimensionPixelOffset(2131427534),
					getResources().getDimensionPixelOffset(R.dimen.full_screen_mode_container_bottom_padding));
		} else {
			cleanupToolContainerView.setPadding(getResources().getDimensionPixelOffset(2131427536),
					getResources().getDimensionPixelOffset(R.dimen.full_screen_mode_container_top_padding),
					getResources().getDimensionPixelOffset(2131427537),
					getResources().getDimensionPixelOffset(R.dimen.full_screen_mode_container_bottom_padding));
		}

		containers.add(cleanupToolContainerView);

		containers.add(new RecentAppsContainerView(context, handler, isMainPageFullScreen));

		containers.add(this.favoriteContainer);

        containers.add(new SidebarSettingsContainerView(context, handler, isMainPageFullScreen));
		
		adapter = new SidebarAdapter(this);
		setListAdapter(adapter);

		// Orientation is read once here; refreshAdapter acts only when it was landscape.
		landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		refreshAdapter();

		getListView().setDivider(getResources().getDrawable(R.color.text_color_hint));
		getListView().setDividerHeight(1);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// onPrepare lets each container free what it holds; QuickActionsContainerView releases the
		// camera there.
		super.onDestroy();

		if (containers != null) {
			for (BaseContainer i : (List<BaseContainer>) containers) {
				i.onPrepare();
			}

		}
	}

	public void showContainers() {
		if (containers != null) {
			for (BaseContainer i : (List<BaseContainer>) containers) {
				i.onOpen();
			}
		}
	}

	public void refreshContainers() {
		if (containers != null) {
			for (BaseContainer i : (List<BaseContainer>) containers) {
				i.onClose();
			}
		}
	}

	/**
	 * Does nothing in portrait. In landscape it creates the adapter if it is missing, then
	 * notifies it so the list redraws its rows.
	 */
	public void refreshAdapter() {
		if (landscape) {
			if (adapter == null) {
				adapter = new SidebarAdapter(this);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
