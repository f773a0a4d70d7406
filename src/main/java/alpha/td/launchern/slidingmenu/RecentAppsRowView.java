/*
 * Shows up to five recent apps as icons in one row and launches the one tapped. The constructor
 * and updateApps both end in refreshSlots, which blanks and disables every slot, then fills slot n
 * from list entry n-1. Icons come from the shared IconCache, then from PackageManager, and a
 * default drawable stands in when neither gives a usable image. A tap starts the app through
 * PremiumChecker and posts an update message to the handler.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.IconCache;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class RecentAppsRowView extends LinearLayout implements View.OnClickListener {

	private View rootView;

	private LinearLayout slot1Layout;
	private LinearLayout slot2Layout;
	private LinearLayout slot3Layout;
	private LinearLayout slot4Layout;
	private LinearLayout slot5Layout;

	private ImageView appIcon1;
	private ImageView appIcon2;
	private ImageView appIcon3;
	private ImageView appIcon4;
	private ImageView appIcon5;

	private Context context;
	private Handler handler;

	/**
	 * Untyped list of ResolveInfo; entry i backs slot i+1. onClick reads it at tap time, so
	 * replacing it through updateApps changes what each slot opens.
	 */
	private ArrayList resolveInfos;
	/**
	 * Fetched in the constructor, and fetched again in loadIcon if still null.
	 */
	IconCache iconLoader;

	public RecentAppsRowView(Context context, ArrayList resolveInfos, Handler handler) {
		super(context);

		this.context = context;
		this.resolveInfos = resolveInfos;
		this.handler = handler;

		final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.sidebar_recent_app_row_layout, this);

		slot1Layout = (LinearLayout) rootView.findViewById(R.id.recent_apps_sidebar_slot_1);
		slot2Layout = (LinearLayout) rootView.findViewById(R.id.recent_apps_sidebar_slot_2);
		slot3Layout = (LinearLayout) rootView.findViewById(R.id.recent_apps_sidebar_slot_3);
		slot4Layout = (LinearLayout) rootView.findViewById(R.id.recent_apps_sidebar_slot_4);
		slot5Layout = (LinearLayout) rootView.findViewById(R.id.recent_apps_sidebar_slot_5);

		appIcon1 = (ImageView) rootView.findViewById(R.id.recent_apps_list_item_app_icon_1);
		appIcon2 = (ImageView) rootView.findViewById(R.id.recent_apps_list_item_app_icon_2);
		appIcon3 = (ImageView) rootView.findViewById(R.id.recent_apps_list_item_app_icon_3);
		appIcon4 = (ImageView) rootView.findViewById(R.id.recent_apps_list_item_app_icon_4);
		appIcon5 = (ImageView) rootView.findViewById(R.id.recent_apps_list_item_app_icon_5);

		slot5Layout.setOnClickListener(this);
		slot4Layout.setOnClickListener(this);
		slot3Layout.setOnClickListener(this);
		slot2Layout.setOnClickListener(this);
		slot1Layout.setOnClickListener(this);

		iconLoader = AppHolder.getInstance().getIconCache();

		refreshSlots();
	}

	public void updateApps(final ArrayList listOfResolvedApps) {
		this.resolveInfos = listOfResolvedApps;
		refreshSlots();
	}

	/**
	 * Resets every slot first, so a shorter list leaves no stale icons or clickable slots behind.
	 */
	private void refreshSlots() {
		RecentAppsRowView.setIconBackground(appIcon5, null);
		RecentAppsRowView.setIconBackground(appIcon4, null);
		RecentAppsRowView.setIconBackground(appIcon3, null);
		RecentAppsRowView.setIconBackground(appIcon2, null);
		RecentAppsRowView.setIconBackground(appIcon1, null);

		slot5Layout.setClickable(false);
		slot4Layout.setClickable(false);
		slot3Layout.setClickable(false);
		slot2Layout.setClickable(false);
		slot1Layout.setClickable(false);

		// Entries beyond the fifth are ignored.
		int count = resolveInfos.size();
		if (count > 5) {
			count = 5;
		}

		Drawable iconDrawable = null;

		final Drawable failoverDrawable = getResources().getDrawable(
				R.drawable.recent_apps_list_item_default_app_icon);

		// With three apps, case 3 fills slot 3 from entry 2, then falls into slots 2 and 1 and
		// stops at case 0. Slots 4 and 5 stay blank and not clickable. count is between 0 and 5
		// here, so default is not reached.
		switch (count) { // <--- Yes, fall-through IS intentional.

		case 5: {
			slot5Layout.setClickable(true);

			iconDrawable = loadIcon((ResolveInfo) this.resolveInfos.get(4));
			RecentAppsRowView.setIconWithFallback(appIcon5, iconDrawable, failoverDrawable);
		}

		case 4: {
			slot4Layout.setClickable(true);

			iconDrawable = loadIcon((ResolveInfo) this.resolveInfos.get(3));
			RecentAppsRowView.setIconWithFallback(appIcon4, iconDrawable, failoverDrawable);
		}

		case 3: {
			slot3Layout.setClickable(true);

			iconDrawable = loadIcon((ResolveInfo) this.resolveInfos.get(2));
			RecentAppsRowView.setIconWithFallback(appIcon3, iconDrawable, failoverDrawable);
		}

		case 2: {
			slot2Layout.setClickable(true);

			iconDrawable = loadIcon((ResolveInfo) this.resolveInfos.get(1));
			RecentAppsRowView.setIconWithFallback(appIcon2, iconDrawable, failoverDrawable);
		}

		case 1: {
			slot1Layout.setClickable(true);

			iconDrawable = loadIcon((ResolveInfo) this.resolveInfos.get(0));
			RecentAppsRowView.setIconWithFallback(appIcon1, iconDrawable, failoverDrawable);
		}

		case 0: {
			break;
		}

		default: {
			break;
		}
		}
	}

	/**
	 * Returns null for a null entry or when both sources fail, and the caller then shows the
	 * fallback. The cache's custom or package icon is tried first, then ResolveInfo.loadIcon,
	 * whose exceptions are ignored.
	 */
	private Drawable loadIcon(final ResolveInfo info) {
		if (info == null) {
			return null;
		}

		if (iconLoader == null) {
			iconLoader = AppHolder.getInstance().getIconCache();
		}

		Drawable dr = iconLoader.getCustomOrPackageIcon(info);

		if (dr == null) {
			final PackageManager pm = context.getPackageManager();

			try {
				dr = info.loadIcon(pm);
			} catch (final Exception ex) {
			}
		}

		return dr;
	}

	/**
	 * Drawing a recycled bitmap throws, so a BitmapDrawable with a recycled bitmap is swapped for
	 * the fallback. The same happens for a null icon and for any exception during the check.
	 */
	@SuppressWarnings("deprecation")
	private static void setIconWithFallback(final ImageView view, final Drawable icon, final Drawable fallbackIcon) {
		if (view != null) {
			try {
				if (icon != null) {
					if (icon instanceof BitmapDrawable) {
						final Bitmap iconBitmap = ((BitmapDrawable) icon).getBitmap();

						if (!iconBitmap.isRecycled()) {
							RecentAppsRowView.setIconBackground(view, icon);
						} else {
							RecentAppsRowView.setIconBackground(view, fallbackIcon);
						}
					} else {
						RecentAppsRowView.setIconBackground(view, icon);
					}
				} else {
					RecentAppsRowView.setIconBackground(view, fallbackIcon);
				}
			} catch (final Exception ex) {
				RecentAppsRowView.setIconBackground(view, fallbackIcon);
			}
		}
	}

	/**
	 * Icons are set as the view's background, not its image. setBackground exists from API 16;
	 * older versions use setBackgroundDrawable. A null source clears the background.
	 */
	@SuppressWarnings("deprecation")
	private static void setIconBackground(final ImageView target, final Drawable source) {
		if (target != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				target.setBackground(source);
			} else {
				target.setBackgroundDrawable(source);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each slot opens the list entry at its own index minus one. The try swallows an index or
		// null failure when the list no longer matches the slot, and the update message is sent
		// only after a successful start.
		if (v == slot1Layout) {
			try {
				PremiumChecker.startApp(context, ((ResolveInfo) resolveInfos.get(0)).activityInfo.packageName,
						((ResolveInfo) resolveInfos.get(0)).activityInfo.name);
				sendUpdateMessage();
			} catch (Exception ex) {
			}
		}

		if (v == slot2Layout) {
			try {
				PremiumChecker.startApp(context, ((ResolveInfo) resolveInfos.get(1)).activityInfo.packageName,
						((ResolveInfo) resolveInfos.get(1)).activityInfo.name);
				sendUpdateMessage();
			} catch (Exception ex) {
			}
		}

		if (v == slot3Layout) {
			try {
				PremiumChecker.startApp(context, ((ResolveInfo) resolveInfos.get(2)).activityInfo.packageName,
						((ResolveInfo) resolveInfos.get(2)).activityInfo.name);
				sendUpdateMessage();
			} catch (Exception ex) {
			}
		}

		if (v == slot4Layout) {
			try {
				PremiumChecker.startApp(context, ((ResolveInfo) resolveInfos.get(3)).activityInfo.packageName,
						((ResolveInfo) resolveInfos.get(3)).activityInfo.name);
				sendUpdateMessage();
			} catch (Exception ex) {
			}
		}

		if (v == slot5Layout) {
			try {
				PremiumChecker.startApp(context, ((ResolveInfo) resolveInfos.get(4)).activityInfo.packageName,
						((ResolveInfo) resolveInfos.get(4)).activityInfo.name);
				sendUpdateMessage();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * The same message 4097 that QuickActionsContainerView sends; it is skipped when no handler
	 * was given.
	 */
	private void sendUpdateMessage() {
		if (handler != null) {
			handler.obtainMessage(4097).sendToTarget();
		}
	}
}
