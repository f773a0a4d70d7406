/*
 * Launcher widget view that shows a framed photo for one widget id. The constructor inflates the
 * layout, makes the image tappable to start photo selection, and shows any stored setting at once.
 * While the view is attached, updateReceiver refreshes the image whenever ACTION_UPDATE is
 * broadcast. showRahmen uses the first stored file name when there is one and the theme's
 * background drawable otherwise.
 */
package alpha.td.launchern.lowidget.rahmen;

import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.lowidget.rahmen.util.RahmenImageUtil;
import alpha.td.launchern.lowidget.rahmen.util.RahmenSetting;
import alpha.td.launchern.lowidget.rahmen.util.RahmenStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public final class RahmenWidget extends BaseWidgetView {
	
	// id
	public static String ACTION_UPDATE = "alpha.td.launchern.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
	public static String ACTION_SELECT_PHOTO = "alpha.td.launchern.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
	public static String EXTRA_WIDGET_ID = "widget_id";
	public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
	public static int INVALID_ID = -1;
	public static int DEFAULT_REQUEST_CODE = 1201;
	
	// UI component
	private View rootView;
	
	// setting, file store
	RahmenStore store;
	
	// now using widget id 
	int widgetId = INVALID_ID;

	public RahmenWidget(Context context, int widgetId) {
		super(context);
		this.widgetId = widgetId;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// UI component
		rootView = inflater.inflate(R.layout.rahmen_layout, this);
		
		// select photo click listener
		rootView.findViewById(R.id.show_rahmen_image_view).setOnClickListener(new PickPhotoClickListener(this));
		store = new RahmenStore(context);
		// Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
		
		// 設定がある場合はロードする
		RahmenSetting setting = store.loadSetting(this.widgetId);
		if (setting != null) {
			showRahmen(setting);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this receiver is ready before the
	 * view can be attached.
	 */
	private BroadcastReceiver updateReceiver = new RahmenUpdateReceiver(this);
	
	/**
	 * widget start select photo
	 * @param context
	 */
	public static void startPhotoSelect(Context context, int widgetId){
		Intent launcherIntent = new Intent(context, SelectPhotoHideActivity.class);
		launcherIntent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, widgetId);
		context.startActivity(launcherIntent);
	}
	
	/**
	 * show select rahmen image
	 */
	protected final void showRahmen(RahmenSetting setting) {
		String outFileName = null;
		// An empty file-name list throws IndexOutOfBoundsException, which is caught; outFileName
		// then stays null and the theme background is shown instead.
		try {
			outFileName = (String) setting.getFileNames().get(0);
		} catch (IndexOutOfBoundsException e) {}
		ImageView imageView = (ImageView) rootView.findViewById(R.id.crop_panel_frame_v);
		// Both null and an empty name count as having no saved photo.
		if (outFileName == null || outFileName.equals("")) {
			imageView.setImageResource(CropPhotoActivity.frameResources(setting.getRahmenId())[0]);
		} else {
			Bitmap bitmap = RahmenImageUtil.loadBitmap(getContext(), outFileName);
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached, so a detached widget receives no updates.
		getContext().registerReceiver(this.updateReceiver, new IntentFilter(ACTION_UPDATE));
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and the catch keeps detach from failing in that case.
			getContext().unregisterReceiver(this.updateReceiver);
		} catch(Exception e) {
		}
	}
}
