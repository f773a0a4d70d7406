/*
 * Grid screen for choosing a frame theme for a widget. onCreate builds two fixed items, "Love" and
 * "Frame", whose names match the ids frameResources knows, and binds them through RahmenAdapter.
 * Taps go to RahmenItemClickListener, which calls saveRahmen. launch starts this screen with the
 * widget id and drop flag that the click listener later reads back from the intent.
 */
package alpha.td.launchern.lowidget.rahmen;

import alpha.td.launchern.lowidget.rahmen.util.RahmenSetting;
import alpha.td.launchern.lowidget.rahmen.util.RahmenStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tracking.analytics.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class SelectRahmenActivity extends Activity{

	// UI component
	private GridView gridView;
	private RahmenAdapter adapter;
	/**
	 * Shared with RahmenAdapter, which reads it for its count and items; it is filled before the
	 * adapter is set.
	 */
	List items = new ArrayList();
	
	// layout size multi
	float density;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_rahmen_layout);
		
		// create data
		RahmenItem rahmenItem = new RahmenItem(this);
		rahmenItem.setName("Love");
		rahmenItem.setResourceId(R.drawable.bg_love);
		rahmenItem.setSize("4X3");
		items.add(rahmenItem);
		rahmenItem = new RahmenItem(this);
		rahmenItem.setName("Frame");
		rahmenItem.setResourceId(R.drawable.bg_frame);
		rahmenItem.setSize("4X3");
		items.add(rahmenItem);
		
		// UI component
		this.gridView = (GridView)findViewById(R.id.gridview);
		// Read before the adapter is created, because getView uses it to size cells.
		this.density = this.getResources().getDisplayMetrics().density; 
		adapter = new RahmenAdapter(this);
		gridView.setAdapter(adapter);
		// clik listener
		gridView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    ActivityTracker.trackResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    ActivityTracker.trackPause(this);
	}

	/**
	 * Assigned by its initializer before onCreate runs, so it is ready when the grid is wired.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RahmenItemClickListener(this);

	public final void saveRahmen(String rahmenId, int widgetId) {
		RahmenStore store = new RahmenStore(this);
		// A fresh setting with only the widget id and rahmen id set is handed to the store for
		// this widget.
		RahmenSetting setting = new RahmenSetting();
		setting.setWidgetId(widgetId);
		setting.setRahmenId(rahmenId);
		store.saveSetting(setting);
	}
	
	/**
	 * start select rahmen
	 * @param activity
	 */
	public static void launch(Activity activity, int widgetId, boolean isDropWidget){
		Intent launcherIntent = new Intent(activity, SelectRahmenActivity.class);
		launcherIntent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, widgetId);
		launcherIntent.putExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
		activity.startActivity(launcherIntent);
	}
}
