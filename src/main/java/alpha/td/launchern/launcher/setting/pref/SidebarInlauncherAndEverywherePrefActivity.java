/*
 * Preference screen for the sidebar's in-launcher and everywhere settings. onCreate inflates the
 * XML with LauncherSetting tracking paused, then looks up keyed preferences and attaches listeners
 * from this package. Those listeners reach back into the package-private fields here. The opacity
 * seek bar and transparent checkbox keep each other in step through their listeners, and the
 * DragHandle that AdjustHandleClickListener opens is kept so that a configuration change can
 * reload its bounds. onDestroy drops every held preference and the handle.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.sub.IconListPreference;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.sidebar.ui.DragHandle;
import alpha.td.launchern.sidebar.ui.SeekBarPreference;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.tracking.analytics.ActivityTracker;

public class SidebarInlauncherAndEverywherePrefActivity extends
		PreferenceActivity {
	/**
	 * Set once in onCreate. When false, the in-launcher background color entry gets an ads layout
	 * and a premium check.
	 */
	private boolean isPremium = false;
	ColorPickerPreference inlauncherBackgroundColorPref;
	private ColorPickerPreference everywhereBackgroundColorPref;
	private Preference adjustHandlePref;
	/**
	 * Assigned by AdjustHandleClickListener when the handle editor opens, and read in
	 * onConfigurationChanged.
	 */
	DragHandle handleDialog;
	SeekBarPreference handleOpacityPref;
	SwitchPreference handleEnablePref;
	CheckBoxPreference handleTransparentPref;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preference tracking is off only while the XML is inflated, and is on again before any
		// listener is attached.
		LauncherSetting.setPreferenceTracking(false);
		addPreferencesFromResource(R.xml.pref_sidebar_inlauncher_and_everywhere);
		LauncherSetting.setPreferenceTracking(true);

		// Premium state is computed here once and is not rechecked on resume.
		isPremium = PremiumChecker.isPremium(this, "alpha.td.launchern.prime",
				"alpha.td.launchern.PREMIUN_KEY");

		final IconListPreference iconLP = (IconListPreference) this
				.findPreference("pref_sidebar_style");
		// These lookups are null-checked, so a key missing from the XML leaves that entry without
		// a listener.
		if (iconLP != null)
			iconLP.setOnPreferenceChangeListener(new SidebarStyleChangeListener(
					this));

		inlauncherBackgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");

		final CheckBoxPreference sideBarGoogleNowPref = (CheckBoxPreference) this
				.findPreference("pref_enable_allow_swipe_left");
		if (sideBarGoogleNowPref != null) {
			sideBarGoogleNowPref
					.setOnPreferenceClickListener(new SidebarInlauncherGoogleNowClickListener(
							this, sideBarGoogleNowPref));
		}
		everywhereBackgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_background_color");

		final PreferenceScreen advancedDragHandleSettingPref = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
		if (advancedDragHandleSettingPref != null) {
			advancedDragHandleSettingPref
					.setOnPreferenceClickListener(new DragHandleSettingClickListener(
							this, advancedDragHandleSettingPref));
		}

		handleTransparentPref = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
		if (handleTransparentPref != null)
			handleTransparentPref
							.setOnPreferenceClickListener(new DragHandleTransparentClickListener(
									this));

		handleEnablePref = (SwitchPreference) findPreference("drag_handle_enable");
		if (handleEnablePref != null)
			handleEnablePref
							.setOnPreferenceChangeListener(new DragHandleEnableChangeListener(
									this));

		adjustHandlePref = findPreference("adjust_handle");
		if (adjustHandlePref != null)
			adjustHandlePref
					.setOnPreferenceClickListener(new AdjustHandleClickListener(
							this));

		handleOpacityPref = (SeekBarPreference) findPreference("drag_handle_opacity");
		// The seek bar is seeded from the saved opacity before its listener is attached, so this
		// starting value cannot reach DragHandleOpacityChangeListener.
		if (handleOpacityPref != null) {
			handleOpacityPref
					.setValue(SettingsPrefs.getDragHandleOpacity(this));
			handleOpacityPref
					.setOnPreferenceChangeListener(new DragHandleOpacityChangeListener(
							this));
		}
		// Unlike the lookups above, inlauncherBackgroundColorPref is used without a null check, so
		// the XML must define pref_side_bar_inlauncher_background_color for non-premium users.
		if (!isPremium) {
			inlauncherBackgroundColorPref
					.setLayoutResource(R.layout.ads_preference_layout);
			LauncherSetting.checkPremium((Context) this, inlauncherBackgroundColorPref);
		}

		ActionBar actionBar = getActionBar();
		// getActionBar can return null, for example under a theme without an action bar, and the
		// up-navigation setup is then skipped.
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action bar home/up button simply finishes this screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		LauncherSetting.trackTreeClick(preference);
		// Both background color entries also report their key after the general tree-click
		// tracking; other preferences get only the general tracking.
		if (preference == inlauncherBackgroundColorPref) {
			LauncherSetting.trackKey(preference.getKey());
		} else if (preference == everywhereBackgroundColorPref) {
			LauncherSetting.trackKey(preference.getKey());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change, only a DragHandle that is still attached has its scrolled
		// bounds reloaded.
		if (handleDialog != null && handleDialog.isAttached()) {
			handleDialog.reloadScrolledBounds();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the fields lets the preferences and DragHandle be collected even while this
		// activity object is still referenced, for example by a listener.
		inlauncherBackgroundColorPref = null;
		everywhereBackgroundColorPref = null;
		adjustHandlePref = null;
		handleDialog = null;
		handleOpacityPref = null;
		handleEnablePref = null;
		handleTransparentPref = null;
	}
}
