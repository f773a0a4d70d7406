/*
 * Hosts the store as a tab activity. onCreate loads DeviceMetrics, inflates the tab layout and
 * starts a TabSetupTask, which is cancelled again in onDestroy. init scales each tab's icon by a
 * ratio of two dimension resources. For the app-picks tab, init shows a placeholder icon and
 * listens for a broadcast while app picks are not ready, and otherwise builds a checked/pressed
 * icon in setupTabIcon. On the "APPS" tab the options menu holds a single item that opens the Play
 * Store or shows a toast.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.FastBitmapDrawable;
import alpha.td.launchern.launcher.IconUtils;
import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

public class LOStoreTabHostActivity extends TabActivity {
	TabHost tabHost;
	RadioGroup radioGroup;
	String currentTab;
	RadioButton appPicksButton;
	float density;
	ActionBar actionBar;
	/**
	 * Created with the activity but registered only in init, and only when app picks are not ready
	 * yet.
	 */
	BroadcastReceiver appPicksReceiver = new AppPicksReceiver(this);
	private TabSetupTask loadTask;
	private Menu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeviceMetrics.load(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotab);
		loadTask = new TabSetupTask(this);
		// The task runs with an empty parameter array; the reference is kept so onDestroy can
		// cancel it.
		loadTask.execute(new Integer[0]);
	}

	final void init() {
		Resources resources = getResources();
		// Ratio of the two dimensions, used to scale every tab icon; e.g. 48 over 32 gives 1.5, so
		// a 40x40 icon gets 60x60 bounds.
		density = resources.getDimension(2131427482)
				/ resources.getDimension(2131427483);
		// tab icons are scaled by the ratio of the two dimensions
		Drawable firstDrawable = resources.getDrawable(2130837995);
		// setCompoundDrawables draws with the bounds already set on the drawable, so each icon
		// must get its scaled bounds before it is attached.
		firstDrawable.setBounds(0, 0,
				(int) (firstDrawable.getMinimumWidth() * density),
				(int) (firstDrawable.getMinimumHeight() * density));
		((RadioButton) findViewById(R.id.rbTheme)).setCompoundDrawables(null,
				firstDrawable, null, null);
		Drawable secondDrawable = resources.getDrawable(2130837986);
		secondDrawable.setBounds(0, 0,
				(int) (secondDrawable.getMinimumWidth() * density),
				(int) (secondDrawable.getMinimumHeight() * density));
		((RadioButton) findViewById(R.id.rbLocker)).setCompoundDrawables(null,
				secondDrawable, null, null);
		Drawable thirdDrawable = resources.getDrawable(2130838003);
		thirdDrawable.setBounds(0, 0,
				(int) (thirdDrawable.getMinimumWidth() * density),
				(int) (thirdDrawable.getMinimumHeight() * density));
		((RadioButton) findViewById(R.id.rbWallpaper)).setCompoundDrawables(null,
				thirdDrawable, null, null);
		appPicksButton = (RadioButton) findViewById(R.id.rbApps);
		// While app picks are not ready, a placeholder icon is shown and the receiver waits for
		// the "is new" broadcast; otherwise the stateful icon is built at once.
		if (!AppPicksConfigService.isAppPicksReady(this)) {
			Drawable appPicksDrawable = resources.getDrawable(2130837985);
			appPicksDrawable.setBounds(0, 0,
					(int) (appPicksDrawable.getMinimumWidth() * density),
					(int) (appPicksDrawable.getMinimumHeight() * density));
			appPicksButton.setCompoundDrawables(null, appPicksDrawable, null,
					null);
			registerReceiver(appPicksReceiver, new IntentFilter(
					"alpha.td.launchern.ACTION_APP_PICKS_IS_NEW"));
		} else {
			setupTabIcon();
		}
		// Marked as visited on every init, whichever branch ran.
		AppPicksConfigService.setStoreVisited(this, true);
	}

	/**
	 * Does nothing until onCreateOptionsMenu has stored the menu; otherwise it removes every item
	 * and, if show is true, adds the one load item as an always-visible action.
	 */
	final void updateAppPicksMenu(boolean show) {
		if (optionsMenu != null) {
			optionsMenu.clear();
			if (show) {
				final MenuItem item = optionsMenu
						.add(getString(R.string.theme_load));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.lo_store_update_icon);
			}
		}
	}

	/**
	 * Needs density to be set first (init does this before calling it); with the field still at 0
	 * the icon would get zero-sized bounds.
	 */
	protected final void setupTabIcon() {
		Drawable selectedDrawable = getResources().getDrawable(
				R.drawable.discover_selected);
		Drawable defaultDrawable = getResources().getDrawable(
				R.drawable.discover_default);
		// Both drawables are cast to BitmapDrawable, so these resources must be bitmaps or the
		// cast fails.
		Bitmap selectedBmp = IconUtils.createIconBitmap(this,
				((BitmapDrawable) selectedDrawable).getBitmap());
		Bitmap definedBmp = IconUtils.createIconBitmap(this,
				((BitmapDrawable) defaultDrawable).getBitmap());

		final StateListDrawable stateListDrawable = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so checked and pressed come
		// first and the empty set is the fallback that must stay last.
		stateListDrawable.addState(new int[] { android.R.attr.state_checked },
				new FastBitmapDrawable(selectedBmp));
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				new FastBitmapDrawable(selectedBmp));
		stateListDrawable.addState(new int[0], new FastBitmapDrawable(
				definedBmp));

		stateListDrawable.setBounds(0, 0,
				(int) (density * stateListDrawable.getMinimumWidth()),
				(int) (density * stateListDrawable.getMinimumHeight()));
		appPicksButton.setCompoundDrawables(null, stateListDrawable, null,
				null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is kept so updateAppPicksMenu can rebuild it later.
		this.optionsMenu = menu;
		if ((this.currentTab != null)
				&& (TextUtils.equals(this.currentTab, "APPS"))) {
			updateAppPicksMenu(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is matched by its title because updateAppPicksMenu adds it without an id; every
		// item selection returns true whether or not it matched.
		if (getString(R.string.theme_load).equals(item.getTitle())) {
			// Opens the Play Store's browser activity through an explicit component when that
			// package is installed; otherwise a toast reports it is missing.
			if (PremiumChecker.isPackageInstalled(this, "com.android.vending")) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_MAIN);
				intent.setComponent(new ComponentName("com.android.vending",
						"com.android.vending.AssetBrowserActivity"));
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.no_vending_label,
						Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, which happens when init
		// took the "ready" branch, so the exception is ignored.
		try {
			unregisterReceiver(appPicksReceiver);
		} catch (Exception localException) {
		}
		if (loadTask != null) {
			// Passing true allows the running task to be interrupted.
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}

	public static void start(final Context context, final String tab) {
		final Intent i = new Intent(context, LOStoreTabHostActivity.class);
		// NEW_TASK lets callers start this from a non-Activity context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A null tab leaves the EXTRA_TAB_STRING extra off the intent.
		if (tab != null)
			i.putExtra("EXTRA_TAB_STRING", tab);
		context.startActivity(i);
	}
}
