/*
 * Binds the CPU monitor activity's shared apps list to list rows, showing each entry's label,
 * process name, icon and CPU percentage. Rows are recycled, so each bind resets the background and
 * the settings button's listener, and no state carries over from the entry the view showed before.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class AppListAdapter extends BaseAdapter {
    final CPUMonitorActivity activity;
	private LayoutInflater li;
	
	public AppListAdapter(CPUMonitorActivity activity, Context context) {
		super();
		this.activity = activity;
		li = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.activity.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			view = li.inflate(R.layout.app_item, null); // No parent - do not attach
		}
		
		AppEntry entry = activity.apps.get(position);
		TextView appLabel = (TextView) view.findViewById(R.id.applabel);
		TextView pkgLabel = (TextView) view.findViewById(R.id.package_label);
		
		ImageView app = (ImageView) view.findViewById(R.id.app_icon);
		TextView percent = (TextView) view.findViewById(R.id.percent_text);

		appLabel.setText( ( entry.label != null) ? entry.label : entry.processName );
		
		app.setImageDrawable(entry.icon);
		pkgLabel.setText(entry.processName);
		percent.setText(entry.percentText);
		
		TextView setBtn = (TextView) view.findViewById(R.id.settings_btn);
		// Entries at 2 percent or more are tinted light red, so 2.0 and 15.3 are tinted but 1.9 is
		// not. The else branch is needed because a recycled view may still carry the red
		// background.
		if( entry.cpuPercent >= 2 ) {
			view.setBackgroundColor(activity.getResources().getColor(android.R.color.holo_red_light));
		} else {
			view.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
		}
		
		setBtn.setOnClickListener(new OpenSettingsListener(this, entry));
		
		return view;
	}

}
