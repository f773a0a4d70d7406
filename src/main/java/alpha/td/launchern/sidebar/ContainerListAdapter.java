package alpha.td.launchern.sidebar;

import alpha.td.launchern.slidingmenu.BaseContainer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Each row is the container itself. Every row has its own view type, so the list never hands
 * one container's row to another.
 */
final class ContainerListAdapter extends BaseAdapter {
    private final List<BaseContainer> containers;

    ContainerListAdapter(List<BaseContainer> containers) {
        this.containers = containers;
    }

    @Override
    public int getCount() {
        return containers.size();
    }

    @Override
    public Object getItem(int position) {
        return containers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, containers.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return containers.get(position);
    }
}
