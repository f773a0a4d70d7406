/*
 * Activity with a two-page ViewPager, online themes at index 0 and installed themes at index 1,
 * kept in step with a tab strip. It opens on the installed page and registers a receiver for
 * package installs and removals. It forwards its lifecycle to both pages: onStart loads them,
 * onStop pauses them and onDestroy releases them before ending the process.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.config.LockerThemeConfigService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;

import com.tracking.analytics.ActivityTracker;

import java.util.ArrayList;

public class LockerThemeTabActivity extends Activity implements
		ViewPager.OnPageChangeListener {

	private int currentPage;
	private ViewPager pager;
	private ThemeTab tabs;

	private BroadcastReceiver packageReceiver;
	public static String themeChangeAction = "alpha.td.launchern.locker.theme.action";
	private ProgressDialog progressDialog;
	TabView onlineView;
	TabView installedView;
	private boolean needsRefresh;
	/**
	 * List order is the page index, and the tabs use the same indices: 0 online, 1 installed.
	 */
	private ArrayList views = new ArrayList();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locker_theme_tabs);
		progressDialog = new ProgressDialog(this);
		String currentTheme = null;
		if (getIntent() != null)
			currentTheme = getIntent().getStringExtra("EXTRA_CURRENT_THEME");
		onlineView = new LockerOnlineView(this, progressDialog);
		onlineView.initialize(savedInstanceState);
		installedView = new LockerInstalledView(this);
		// The current theme is set before initialize and the load in onStart, so entries are
		// marked against it when built.
		installedView.setCurrentTheme(currentTheme);
		installedView.initialize(savedInstanceState);
		tabs = ((ThemeTab) findViewById(R.id.tabs));
		pager = ((ViewPager) findViewById(R.id.themePager));
		views.add(onlineView);
		tabs.addTab(0, getString(R.string.locker_theme_tab_online),
				new LockerTabFirstClick(
						this));
		views.add(installedView);
		tabs.addTab(1, getString(R.string.locker_theme_tab_installed),
				new LockerTabSecondClick(this));
		// Starts on the installed page.
		currentPage = 1;
		pager.setAdapter(new LockerThemePagerAdapter(this, views));
		pager.setCurrentItem(currentPage);
		tabs.selectTab(currentPage);
		// Registered after setCurrentItem, so the first selection does not pass through
		// selectPage.
		pager.setOnPageChangeListener(this);
		packageReceiver = new LockerThemeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a "package:" data URI; without this scheme the filter would not
		// match them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		LockerThemeConfigService.requestUpdate(this);
	}

	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void onPageSelected(int paramInt) {
		selectPage(paramInt);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the installed list after any activity result, whatever its request or result
		// code.
		this.installedView.reload();
	}

	protected final void selectPage(int whichPage) {
		// The page is recorded before setCurrentItem, so the callback that selection can trigger
		// meets the same page and does nothing. The progress dialog appears only when
		// LockerOnlineView is not loading.
		if ((this.currentPage != whichPage) && (this.pager != null)) {
			this.currentPage = whichPage;
			this.pager.setCurrentItem(this.currentPage);
			this.tabs.selectTab(this.currentPage);
			if (!LockerOnlineView.loading) {
				progressDialog.setMessage(getResources().getString(
						R.string.theme_has_been_changed));
				progressDialog.show();
			}
		}
	}

	protected void onStart() {
		super.onStart();
		if (this.installedView != null)
			this.installedView.load();
		if (this.onlineView != null)
			this.onlineView.load();
		if (this.needsRefresh) {
			this.onlineView.reload();
			this.installedView.reload();
			this.needsRefresh = false;
		}
	}

	protected void onStop() {
		super.onStop();
		if (this.installedView != null)
			this.installedView.pause();
		if (this.onlineView != null)
			this.onlineView.pause();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (this.installedView != null)
			this.installedView.release();
		if (this.onlineView != null)
			this.onlineView.release();
		// The receiver is unregistered before the whole app process is killed.
		unregisterReceiver(packageReceiver);
		Process.killProcess(Process.myPid());
	}
}
