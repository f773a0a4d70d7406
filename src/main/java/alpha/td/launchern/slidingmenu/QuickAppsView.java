/*
 * Renders a list of ResolveInfo entries as icon slots with one add slot right after the last app,
 * and turns slot clicks into app launches or an add-apps request. The constructor inflates the
 * layout into this view, caches the ten slot and icon views and registers itself as their click
 * listener before calling updateSlots. setApps swaps the list and key and calls updateSlots again.
 * updateSlots resets every slot, fills slots through loadIcon and setIconWithFallback, and records
 * the add slot in addButton, which onClick compares against. Launches and add requests report to
 * the handler through sendUpdateMessage.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.ChoseAppsActivity;
import alpha.td.launchern.launcher.IconCache;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * This view shows up to nine app slots followed by a slot for adding apps
 */
public final class QuickAppsView extends LinearLayout implements View.OnClickListener {
	
	private Context context;
	
	/**
	 * May be null; sendUpdateMessage then does nothing.
	 */
	private Handler handler;
	private View contentView;
	
	/**
	 * List of ResolveInfo; it must be non-null because updateSlots calls size on it. Slot n shows
	 * and launches apps.get(n - 1).
	 */
	private ArrayList apps;
	/**
	 * Key string passed to PremiumChecker.parseAppList and put into the add-favorites broadcast.
	 */
	private String extraText;
	
	/**
	 * Taken from the AppHolder singleton; loadIcon fetches it again if it is null.
	 */
	IconCache iconCache;
	
	// Section layouts
	private LinearLayout moreRow;
	/**
	 * Slots 1 to 9 can hold apps; slot 10 is only ever used as the add slot, when nine or more
	 * apps are given.
	 */
	private LinearLayout appSlot1;
	private LinearLayout appSlot2;
	private LinearLayout appSlot3;
	private LinearLayout appSlot4;
	private LinearLayout appSlot5;
	private LinearLayout appSlot6;
	private LinearLayout appSlot7;
	private LinearLayout appSlot8;
	private LinearLayout appSlot9;
	private LinearLayout appSlot10;
	
	// Icon ImageViews
	private ImageView appIcon1;
	private ImageView appIcon2;
	private ImageView appIcon3;
	private ImageView appIcon4;
	private ImageView appIcon5;
	private ImageView appIcon6;
	private ImageView appIcon7;
	private ImageView appIcon8;
	private ImageView appIcon9;
	private ImageView appIcon10;
	
	/**
	 * The slot currently acting as the add button, chosen anew by every updateSlots call.
	 */
	private LinearLayout addButton;
	
	/**
     * Constructs a QuickAppsView
     * 
     * @param c Context
     * @param appList A list of ResolveInfo objects shown in the slots
     * @param key
     * @param iComMgmtHandler Handler
     */
	public QuickAppsView(
			Context c, 
			ArrayList appList, 
			String key, 
			Handler iComMgmtHandler) {
		
		super(c);
		
		context = c;
		
		apps = appList;		
		extraText = key;
		
		handler = iComMgmtHandler;
		
		LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// inflate with a non-null root attaches the layout to this view and returns that root, so
		// contentView is this view.
		contentView = 
				inflater.inflate(R.layout.quick_apps_view, 
						this);
		
		moreRow = (LinearLayout) contentView.findViewById(R.id.row_quickapps_more);
		
		appSlot1 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps1);
		appSlot2 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps2);
		appSlot3 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps3);
		appSlot4 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps4);
		appSlot5 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps5);
		appSlot6 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps6);
		appSlot7 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps7);
		appSlot8 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps8);
		appSlot9 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps9);
		appSlot10 = (LinearLayout) contentView.findViewById(R.id.slot_quickapps10);
		
		appIcon1 = (ImageView) contentView.findViewById(R.id.icon_quickapps1);
		appIcon2 = (ImageView) contentView.findViewById(R.id.icon_quickapps2);
		appIcon3 = (ImageView) contentView.findViewById(R.id.icon_quickapps3);
		appIcon4 = (ImageView) contentView.findViewById(R.id.icon_quickapps4);
		appIcon5 = (ImageView) contentView.findViewById(R.id.icon_quickapps5);
		appIcon6 = (ImageView) contentView.findViewById(R.id.icon_quickapps6);
		appIcon7 = (ImageView) contentView.findViewById(R.id.icon_quickapps7);
		appIcon8 = (ImageView) contentView.findViewById(R.id.icon_quickapps8);
		appIcon9 = (ImageView) contentView.findViewById(R.id.icon_quickapps9);
		appIcon10 = (ImageView) contentView.findViewById(R.id.icon_quickapps10);
		
		// setOnClickListener also makes each slot clickable, so this must come before updateSlots,
		// which switches off the slots with nothing to show.
		appSlot10.setOnClickListener(this);
		appSlot9.setOnClickListener(this);
		appSlot8.setOnClickListener(this);
		appSlot7.setOnClickListener(this);
		appSlot6.setOnClickListener(this);
		appSlot5.setOnClickListener(this);
		appSlot4.setOnClickListener(this);
		appSlot3.setOnClickListener(this);
		appSlot2.setOnClickListener(this);
		appSlot1.setOnClickListener(this);
		
		iconCache = AppHolder.getInstance().getIconCache();
		
		updateSlots();
	}
	
    /**
     * Re-renders immediately; appList must not be null.
     */
    public final void setApps(ArrayList appList, String key) {
    	apps = appList;
    	extraText = key;
    	
    	updateSlots();
    }
    
    /**
     * Resets every icon background and clickable flag first, so slots left over from a longer
     * previous list go blank. Example: with 3 apps, case 3 fills slot 3 and falls through to slots
     * 2 and 1, then len + 1 = 4 makes slot 4 the add slot. Slots 5 to 10 stay blank and
     * unclickable, and moreRow is hidden. With 12 apps, len is capped at 9, slots 1 to 9 are
     * filled and slot 10 becomes the add slot. With no apps, only slot 1 is clickable, as the add
     * slot.
     */
    private void updateSlots() {
    	
    	// Set all backgrounds to null
    	setIconBackground(appIcon10, null);
    	setIconBackground(appIcon9, null);
    	setIconBackground(appIcon8, null);
    	setIconBackground(appIcon7, null);
    	setIconBackground(appIcon6, null);
    	setIconBackground(appIcon5, null);
    	setIconBackground(appIcon4, null);
    	setIconBackground(appIcon3, null);
    	setIconBackground(appIcon2, null);
    	setIconBackground(appIcon1, null);
    	
    	appSlot10.setClickable(false);
    	appSlot9.setClickable(false);
    	appSlot8.setClickable(false);
    	appSlot7.setClickable(false);
    	appSlot6.setClickable(false);
    	appSlot5.setClickable(false);
    	appSlot4.setClickable(false);
    	appSlot3.setClickable(false);
    	appSlot2.setClickable(false);
    	appSlot1.setClickable(false); 
    	
    	// Only the first nine apps are shown; any further entries cannot be reached from this
    	// view.
    	int len = apps.size();
    	if (len > 9) {
    		len = 9;
    	}
    	
    	// moreRow is shown only when a fifth or later slot holds an app.
    	if (len > 4) {
    		moreRow.setVisibility(View.VISIBLE);
    	} else {
    		moreRow.setVisibility(View.GONE);
    	}
    	
    	ResolveInfo info = null;
    	Drawable icon = null;
    	
    	// Loaded once per call and used for every slot whose icon is missing or unusable.
    	Drawable defaultIcon = 
    			getResources().
    			getDrawable(R.drawable.pags_icon_launchericon_default);
    	
    	// Entry starts at case len, and each case fills one slot and falls through to the one
    	// below, so slots len down to 1 are all filled.
    	switch (len) {
    	
		case 9:
			appSlot9.setClickable(true);
			
			info = (ResolveInfo) apps.get(8);
			icon = loadIcon(info);
			setIconWithFallback(appIcon9, icon, defaultIcon);
			
			// Intentional fall-through
			
		case 8:
			appSlot8.setClickable(true);
			
			info = (ResolveInfo) apps.get(7);
			icon = loadIcon(info);
			setIconWithFallback(appIcon8, icon, defaultIcon);
		
			// Intentional fall-through
			
		case 7:
			appSlot7.setClickable(true);
			
			info = (ResolveInfo) apps.get(6);
			icon = loadIcon(info);
			setIconWithFallback(appIcon7, icon, defaultIcon);
			
			// Intentional fall-through
			
		case 6:
			appSlot6.setClickable(true);

			info = (ResolveInfo) apps.get(5);
			icon = loadIcon(info);
			setIconWithFallback(appIcon6, icon, defaultIcon);
			
			// Intentional fall-through
			
		case 5:
			appSlot5.setClickable(true);
			
			info = (ResolveInfo) apps.get(4);
			icon = loadIcon(info);
			setIconWithFallback(appIcon5, icon, defaultIcon);
			
			// Intentional fall-through
			
		case 4:
			appSlot4.setClickable(true);
			
			info = (ResolveInfo) apps.get(3);
			icon = loadIcon(info);
			setIconWithFallback(appIcon4, icon, defaultIcon);
			
			//Intentional fall-through
			
		case 3:
			appSlot3.setClickable(true);
			
			info = (ResolveInfo) apps.get(2);
			icon = loadIcon(info);
			setIconWithFallback(appIcon3, icon, defaultIcon);
			
			//Intentional fall-through
			
		case 2:
			appSlot2.setClickable(true);
			
			info = (ResolveInfo) apps.get(1);
			icon = loadIcon(info);
			setIconWithFallback(appIcon2, icon, defaultIcon);
			
			//Intentional fall-through
			
		case 1:
			appSlot1.setClickable(true);
				
			info = (ResolveInfo) apps.get(0);
			icon = loadIcon(info);
			setIconWithFallback(appIcon1, icon, defaultIcon);
			
			// Intentional fall-through
			
		default:
			break;
		}
    	
    	addButton = null;
    		
    	// The add slot sits directly after the last filled slot; len is between 0 and 9, so len +
    	// 1 always matches a case from 1 to 10.
    	switch (len + 1) {
        
    	case 10:
            appSlot10.setClickable(true);
            appIcon10.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot10;
            break;
            
    	case 9:
            appSlot9.setClickable(true);
            appIcon9.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot9;
            break;
            
    	case 8:
            appSlot8.setClickable(true);
            appIcon8.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot8;
            break;
            
    	case 7:
            appSlot7.setClickable(true);
            appIcon7.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot7;
            break;
            
    	case 6:
            appSlot6.setClickable(true);
            appIcon6.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot6;
            break;
            
    	case 5:
            appSlot5.setClickable(true);
            appIcon5.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot5;
            break;
            
    	case 4:
            appSlot4.setClickable(true);
            appIcon4.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot4;
            break;
            
    	case 3:
            appSlot3.setClickable(true);
            appIcon3.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot3;
            break;
            
    	case 2:
            appSlot2.setClickable(true);
            appIcon2.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot2;
            break;
            
    	case 1:
    		appSlot1.setClickable(true);
            appIcon1.setBackgroundResource(R.drawable.pags_fancyshape_addapp);
            addButton = appSlot1;
            break;
            
    	default:
            break;
    	}
    }
    
    /**
     * Loads an icon for a ResolveInfo object
     * 
     * @param ri
     * @return the loaded icon as a drawable
     */
    private Drawable loadIcon(ResolveInfo ri) {
    	
    	Drawable icon = null;
    	// A null entry gives a null icon, which setIconWithFallback replaces with the default.
    	if (ri == null) {
    		return icon;
    	}
    	
    	if (iconCache == null) {
        	iconCache = AppHolder.getInstance().getIconCache();
        }
    	
    	// The icon cache is tried first; the package manager is asked only when the cache gives no
    	// icon.
    	icon = iconCache.getCustomOrPackageIcon(ri);

    	if (icon == null) {    		
    		PackageManager pm = context.getPackageManager();
    		try {
    			// Any failure here leaves icon null instead of propagating.
    			icon = ri.loadIcon(pm);
    		} catch (Exception e) {
    			// error loading icon, keep null
    		}
    	}
    	return icon;
    }
    
    /**
     * Sets the icon as background, or the default icon if it is missing or recycled
     * 
     * @param view
     * @param icon
     * @param iconDefault
     */
    private static void setIconWithFallback(ImageView view, 
    		Drawable icon, 
    		Drawable iconDefault) {
    	
    	if (view == null) {
    		return;
    	}
    	
    	// Any exception while setting the icon also falls back to the default.
    	try {
	    	//try to set background icon
	    	if (icon != null) {
	    		//check for a recycled bitmap
	    		if (icon instanceof BitmapDrawable) {
	    			Bitmap b = 
	    					((BitmapDrawable) icon).getBitmap();
	    			// A recycled bitmap can't be drawn, so the default icon is used in its place.
	    			if (!b.isRecycled()) {
	    				setIconBackground(view, icon);
	    			} else {
	    				//error displaying
	    				setIconBackground(view, iconDefault);
	    			}
	    			
	    		} else {    		
	    			// Non-bitmap drawables are used as they are, with no recycle check.
	    			setIconBackground(view, icon);
	    		}
	    		
			} else {    			
    			//load default
				setIconBackground(view, iconDefault);
			}
			
		} catch (Exception e) {
			// error displaying
			setIconBackground(view, iconDefault);
		}
    }
    
    /**
     * Sets a background drawable for an ImageView
     * 
     * @param v
     * @param background
     */
    @SuppressWarnings("deprecation")
	private static void setIconBackground(ImageView v, Drawable background) {
    	
    	if (v == null) {
    		return;
    	}
    	
    	// setBackground exists only from API 16 on; older versions use setBackgroundDrawable. A
    	// null drawable clears the background.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    		v.setBackground(background);
    	} else {
    		v.setBackgroundDrawable(background);
    	}
    }
    
    /**
     * Defines the behavior when a slot is clicked
     * @param v
     */
	@Override
	public final void onClick(View v) {
		
		// Checked before the app slots, so the add slot never launches an app, whichever slot it
		// is.
		if (v == addButton) {
			
			// From an Activity, the app chooser is started for a result with request code 51 and
			// the current apps parsed from extraText; this path sends no update message.
			if (context instanceof Activity) {
				Activity act = (Activity) context;
				
				ChoseAppsActivity.startForResult(
						act, 
						PremiumChecker.parseAppList(extraText), 
						context.getString(R.string.string_app_configuration_choseapps), 
						51);
				
			} else {
				// Without an Activity, the launcher's own package is started and the add request
				// is broadcast with extraText as its extra, then the handler is notified.
				PremiumChecker.startPackage(
						context,
						"alpha.td.launchern");
				
				Intent intent = 
						new Intent(
								"alpha.td.launchern.ACTION_TOUCHER_ADD_FAVORITE_APPS");
				
				intent.putExtra("extra_toucher_add_favorite_apps_strings", extraText);
				
				context.sendBroadcast(intent);
				
				sendUpdateMessage();
			}
		} else {
		
			// Each slot n launches the activity of apps.get(n - 1) by package and class name. Any
			// exception, such as an index past the end of apps, is dropped, and then no update
			// message is sent.
			if (v == appSlot1) {
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(0)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(0)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
			
			if (v == appSlot2){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(1)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(1)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}   
			if (v == appSlot3){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(2)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(2)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}   
			if (v == appSlot4){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(3)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(3)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
			if (v == appSlot5){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(4)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(4)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
			if (v == appSlot6){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(5)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(5)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
			if (v == appSlot7){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(6)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(6)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
			if (v == appSlot8){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(7)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(7)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
			if (v == appSlot9){
				try {
					PremiumChecker.launchActivity(
							context,
							((ResolveInfo) apps.get(8)).activityInfo.packageName,
					    	((ResolveInfo) apps.get(8)).activityInfo.name);
					sendUpdateMessage();
				} catch (Exception e) { 
					// ignored
				}
			}
		}
    }
	
	/**
	 * Sends message 4097 to the handler; does nothing when no handler was given.
	 */
	private void sendUpdateMessage() {
		if (handler != null) {
			Message msg = handler.obtainMessage(4097);
			msg.sendToTarget();
		}
	}
}
