/*
 * Adapts a list of integer tool IDs into rows of the tools list. ID 102 uses a battery layout, and
 * each of 101 to 106 gets its own icon. setItems replaces the contents without notifying, so the
 * caller must notify afterwards, as LoToolsLoadTask does. Building the battery row also stores its
 * title view in the container, where BatteryLevelReceiver updates it.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class LoToolsAdapter extends BaseAdapter {
	
	
	final LOtoolsContainerView container;
	private ArrayList items;
	
	LoToolsAdapter(LOtoolsContainerView v) {
		container = v;
	}

	/**
	 * The byte argument is ignored.
	 */
	LoToolsAdapter(LOtoolsContainerView v, byte b) {
		this(v);
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the passed list are not
	 * seen until setItems is called again.
	 */
	public final void setItems(ArrayList list) {
		if (items == null) {
			items = new ArrayList();
		} else {
			items.clear();
		}
		
		items.addAll(list);
	}

	@Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		if (items != null) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the ID.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Each item must be an Integer; any other type throws ClassCastException here.
		int index = (Integer) items.get(position);
		View view = null;
		
		// convertView is not reused; every call inflates a new row from one of the two layouts.
		if (index == 102) {
			view = container.inflater.inflate(R.layout.lotools_item_battery, parent, false);
		} else {
			view = container.inflater.inflate(R.layout.lotools_item_default, parent, false);
		}
		
		if ((items != null) && (view != null)) {
			
			ImageView iv = (ImageView) view.findViewById(R.id.lotools_item_icon);
			
			LinearLayout llLoTool = null;
			
			if (index == 102) {
				llLoTool = (LinearLayout) view.findViewById(R.id.row_batterylotool);
				// Each time the battery row is built, headerText is repointed to the newest row
				// and filled from the last stored level.
				container.headerText = (TextView) view.findViewById(R.id.title_battery_level);
				container.headerText.setText(new StringBuilder(String.
						valueOf(container.state)).
						append("%").toString());
			}
			
			// IDs outside 101 to 106 keep whatever icon the layout defines.
			switch (index) {
			case 101:
				iv.setImageResource(R.drawable.shhh_list_icon_idle_screen);
				break;
				
			case 102:
				if (llLoTool != null) {
					llLoTool.setBackgroundResource(R.drawable.quick_setting_bg_selector);
				}
				
				if (iv != null) {
				      iv.setImageResource(R.drawable.power_amplifier_clean_battery_ac_bg);
				}
    		
				break;
				
			case 103:
				iv.setImageResource(R.drawable.shhh_list_icon_clean);
				break;
				
			case 104:
				iv.setImageResource(R.drawable.shhh_list_icon_notes);
				break;
				
			case 105:
				iv.setImageResource(R.drawable.shhh_list_icon_stopwatch);
				break;
			
			case 106:
				iv.setImageResource(R.drawable.shhh_list_icon_flashlight);
				// The flashlight icon's selected state mirrors Launcher.flashlightOn at the time
				// the row is built.
				iv.setSelected(Launcher.flashlightOn);
				break;
			}
			
		}
		return view;
	}

}
