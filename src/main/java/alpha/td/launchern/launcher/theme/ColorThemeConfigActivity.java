/*
 * Preference screen for the color icon theme. onCreate copies seven stored values into fields.
 * onSharedPreferenceChanged then keeps those fields in step as the preference widgets write, and
 * marks the screen as changed. saveSettings writes all seven fields back in one commit. The Done
 * button and Back both call it before finishing, while the Cancel listener does nothing. The
 * icon-scale and random-color rows get their own click listeners, which open a seek-bar dialog and
 * enable or disable the color row.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.tracking.analytics.ActivityTracker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

public class ColorThemeConfigActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Ten opaque colors in ARGB form, each with alpha byte 0xFF.
     */
    public static final int colorPalette[] = { 0xFF009688, 0xFF5677FC, 0xFF9C27B0, 0xFFE91E63, 0xFF259B24,
            0xFFFF9800, 0xFFFFEB3B, 0xFF673AB7, 0xFF607D8B, 0xFF03A9F4 };
    private View footerView;
    private boolean premiumEnabled = false;
    private boolean randomColor;
    /**
     * Set by any tracked key change and never reset. It decides whether saveSettings raises the
     * launcher's changed flag.
     */
    private boolean settingsChanged;
    private int themeColor;
    private String themeBelow;
    private String themeMask;
    private String themeUpon;
    private String themeFilter;
    private float iconScale;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_color_theme_new);
        footerView = getLayoutInflater().inflate(R.layout.pref_color_theme_footer, null);
        setListFooter(footerView);
        footerView.findViewById(R.id.cancel_btn).setOnClickListener(new NoOpClickListener(this));
        footerView.findViewById(R.id.done_btn).setOnClickListener(new SaveAndFinishClickListener(this));
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        randomColor = sharedPreferences.getBoolean("pref_color_theme_color_random", false);
        themeColor = sharedPreferences.getInt("pref_color_theme_color", -1);
        themeBelow = sharedPreferences.getString("pref_color_theme_below", "none");
        themeMask = sharedPreferences.getString("pref_color_theme_mask", "none");
        themeUpon = sharedPreferences.getString("pref_color_theme_upon", "none");
        themeFilter = sharedPreferences.getString("pref_color_theme_filter", "0");
        iconScale = sharedPreferences.getFloat("pref_color_app_icon_scale", 0.85f);
        premiumEnabled = SettingsPrefs.isPremiumFlagSet(this);
        if (premiumEnabled) {
            SettingsPrefs.handlePremiumFlag(this);
        }
        final Preference randomPref = findPreference("pref_color_theme_color_random");
        final Preference colorPref = findPreference("pref_color_theme_color");
        // Reads the checkbox's stored state, so the color row starts disabled whenever random
        // color is on.
        colorPref.setEnabled(!((CheckBoxPreference) randomPref).isChecked());
        randomPref.setOnPreferenceClickListener(new RandomColorClickListener(this, colorPref));
        final Preference scalePref = findPreference("pref_color_app_icon_scale");
        if (scalePref != null) {
            // The cast truncates: 0.85 gives "85%", and 0.857 also gives "85%".
            final int percent = (int) (iconScale * 100.0f);
            final StringBuilder summary = new StringBuilder(String.valueOf(percent)).append("%");
            scalePref.setSummary(summary.toString());
            // The scale row is only wired up when the XML defines it, because findPreference
            // returns null otherwise.
            scalePref.setOnPreferenceClickListener(new IconScaleClickListener(this, scalePref));
        }
        // From here on, each widget write reaches onSharedPreferenceChanged. Without this,
        // saveSettings would write back the values read at start and undo the user's edits.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        // Back counts as Done: the edits are saved, not discarded.
        saveSettings();
        finish();
        super.onBackPressed();
    }

    final void saveSettings() {
        // The home screen draws its icons again when it comes back to the front.
        if (settingsChanged) {
            LauncherSetting.setChanged(true);
        }
        // Writes every field, changed or not. Since the fields mirror the stored values, unchanged
        // keys are rewritten with what they already hold. commit is synchronous, so the values are
        // stored before the activity finishes.
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean("pref_color_theme_color_random", randomColor);
        edit.putInt("pref_color_theme_color", themeColor);
        edit.putString("pref_color_theme_below", themeBelow);
        edit.putString("pref_color_theme_mask", themeMask);
        edit.putString("pref_color_theme_upon", themeUpon);
        edit.putString("pref_color_theme_filter", themeFilter);
        edit.putFloat("pref_color_app_icon_scale", iconScale);
        edit.commit();
    }

    /**
     * Any of the seven theme keys marks the settings as changed and takes its new value; other keys
     * are ignored.
     */
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        if (s.equals("pref_color_theme_below")) {
            settingsChanged = true;
            // The default here is "", while onCreate uses "none"; it only matters if the key has
            // been removed.
            themeBelow = sharedPreferences.getString(s, "");
            return;
        }
        if (s.equals("pref_color_theme_color")) {
            settingsChanged = true;
            themeColor = sharedPreferences.getInt(s, -1);
            return;
        }
        if (s.equals("pref_color_theme_color_random")) {
            settingsChanged = true;
            randomColor = sharedPreferences.getBoolean(s, false);
            return;
        }
        if (s.equals("pref_color_theme_mask")) {
            settingsChanged = true;
            themeMask = sharedPreferences.getString(s, "none");
            return;
        }
        if (s.equals("pref_color_theme_upon")) {
            settingsChanged = true;
            themeUpon = sharedPreferences.getString(s, "none");
            return;
        }
        if (s.equals("pref_color_theme_filter")) {
            settingsChanged = true;
            themeFilter = sharedPreferences.getString(s, "0");
            return;
        }
        if (s.equals("pref_color_app_icon_scale")) {
            settingsChanged = true;
            // The icon-scale dialog's commit arrives here too, updating iconScale and marking the
            // change.
            iconScale = sharedPreferences.getFloat(s, 0.85f);
        }
    }
}
