/*
 * Builds the app drawer settings screen from an XML preference set. onCreate looks up each
 * preference by key and gives it a listener object built with this activity, so the listeners can
 * reach its fields and the static dialog helpers. Summaries come from stored settings and from the
 * device profile's grid counts. Without the premium key, the folders and group rows get a lock
 * layout. The static helpers build MaterialDialog pickers seeded from drawerGrid and keep the
 * shown dialog in the dialog field. onActivityResult handles results from app-picking screens by
 * request code, and launch opens the screen with the workspace height.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.sub.IconListPreference;
import alpha.td.launchern.launcher.util.LayoutLabels;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.colorpicker.ColorPickerPreference;

import java.util.List;

public class DrawerPrefActivity extends PreferenceActivity {
    /**
     * Holds the dialog most recently shown by one of the static show helpers, replacing any
     * earlier one.
     */
    MaterialDialog dialog;
    CheckBoxPreference pagesAsCardsPreference;
    private boolean isPremium = false;
    Preference iconBgPreference = null;
    /**
     * Device profile taken in onCreate; its portrait and landscape column and row counts feed the
     * summaries and the picker start values, so the dialog helpers rely on onCreate having set it.
     */
    DeviceProfile drawerGrid = null;
    private Preference unusedPreferenceF = null;
    private Preference unusedPreferenceG = null;
    Preference gridSizePreference = null;
    Preference landscapeGridSizePreference = null;
    IconListPreference transitionEffectPreference = null;
    CheckBoxPreference quickAZBarPreference = null;
    private Preference foldersPreference = null;
    private Preference groupPreference = null;
    IconListPreference transitionAnimationPreference = null;
    ColorPickerPreference unusedColorPreference = null;
    ColorPickerPreference cardColorPreference = null;
    private IconListPreference appsSortPreference;
    private Preference iconLayoutPreference = null;
    /**
     * Copied from the launch extra; stays 0 when the screen was started without it.
     */
    int workspaceHeight = 0;
    /**
     * Starts at -1; a result for request code 301 overwrites it, and its text becomes the selected
     * sort value.
     */
    int resultMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The LauncherSetting ready flag is false only while the XML preferences are being added.
        LauncherSetting.setPreferencesReady(false);
        addPreferencesFromResource(R.xml.custom_add_sort_de);
        LauncherSetting.setPreferencesReady(true);

        DimenUtil dimenUtil = AppHolder.getInstance().getDimenUtil();
        // finish does not end onCreate, so the else branch is what keeps the lookups below from
        // running when no DimenUtil is available.
        if (dimenUtil == null) {
            finish();
        } else {
            // The outcome decides, further down, whether the folders and group rows are locked.
            isPremium = PremiumChecker.hasPremiumKey(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");
            this.drawerGrid = dimenUtil.getDeviceProfile();

            gridSizePreference = findPreference("pref_drawer_grid_size");
            if (gridSizePreference != null) {
                gridSizePreference.setOnPreferenceClickListener(new DrawerPrefClickListener(this));
            }

            landscapeGridSizePreference = findPreference("pref_drawer_landscape_grid_size");
            if (landscapeGridSizePreference != null) {
                landscapeGridSizePreference.setOnPreferenceClickListener(new LandscapeGridClickListener(this));
            }

            transitionEffectPreference = (IconListPreference) findPreference("pref_drawer_transition_effect");

            quickAZBarPreference = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
            if (quickAZBarPreference != null) {
                quickAZBarPreference.setOnPreferenceChangeListener(new QuickAZBarChangeListener(this));
            }

            Preference newlySuggestionsPreference = findPreference("pref_drawer_enable_app_suggestions");
            if (newlySuggestionsPreference != null) {
                newlySuggestionsPreference.setOnPreferenceChangeListener(new AppSuggestionsChangeListener(this));
            }

            Preference newlyInstalledPreference = findPreference("pref_drawer_enable_newly_installed_app");
            if (newlyInstalledPreference != null) {
                newlyInstalledPreference.setOnPreferenceChangeListener(new NewlyInstalledChangeListener(this));
            }

            appsSortPreference = (IconListPreference) findPreference("pref_apps_sort_new_second");
            if (appsSortPreference != null) {
                appsSortPreference.setOnPreferenceChangeListener(new AppsSortChangeListener(this));
            }

            foldersPreference = findPreference("pref_drawer_folders");
            if (foldersPreference != null) {
                foldersPreference.setOnPreferenceClickListener(new FoldersClickListener(this));
            }

            Preference hideAppsPreference = findPreference("pref_hide_apps");
            if (hideAppsPreference != null) {
                hideAppsPreference.setOnPreferenceClickListener(new HideAppsClickListener(this));
            }

            iconBgPreference = findPreference("pref_iconbg_transparent");
            if (iconBgPreference != null) {
                // The summary shows transparency, the inverse of the stored alpha, as a truncated
                // percentage: alpha 255 gives 0%, alpha 0 gives 100%, alpha 128 gives 127 * 100 /
                // 255 = 49%.
                iconBgPreference.setSummary(new StringBuilder(String.valueOf((255 - SettingsPrefs.getIconBgAlpha(this)) * 100 / 255)).append("%").toString());
                iconBgPreference.setOnPreferenceClickListener(new IconBgClickListener(this));
            }

            IconListPreference slideOrientationPreference = (IconListPreference) findPreference("pref_drawer_slide_orientation");
            if (slideOrientationPreference != null) {
                slideOrientationPreference.setSummary(LayoutLabels.applyLayoutMode(this, SettingsPrefs.getDrawerSlideOrientation(this)));
                slideOrientationPreference.setOnPreferenceChangeListener(new OrientationChangeListener(this));
            }

            this.cardColorPreference = (ColorPickerPreference) findPreference("pref_drawer_card_color");
            if (cardColorPreference != null) {
                // The card colour can only be changed when the stored transition animation is
                // anything other than "Zoom"; this is set once, when the screen is created.
                if (TextUtils.equals(SettingsPrefs.getDrawerTransitionAnimation(this), "Zoom")) {
                    this.cardColorPreference.setEnabled(false);
                } else {
                    this.cardColorPreference.setEnabled(true);
                }
            }

            transitionAnimationPreference = (IconListPreference) findPreference("pref_drawer_transition_animation");
            if (transitionAnimationPreference != null) {
                transitionAnimationPreference.setOnPreferenceChangeListener(new TransitionStyleChangeListener(this));
            }

            pagesAsCardsPreference = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
            if (pagesAsCardsPreference != null) {
                pagesAsCardsPreference.setOnPreferenceClickListener(new ColorPrefClickListener(this));
            }

            groupPreference = findPreference("pref_drawer_group");
            if (groupPreference != null) {
                groupPreference.setOnPreferenceClickListener(new GroupsClickListener(this));
            }

            iconLayoutPreference = findPreference("pref_drawer_icon_layout");
            if (iconLayoutPreference != null) {
                iconLayoutPreference.setOnPreferenceClickListener(new IconLabelClickListener(this));
            }

            // Locking touches only the folders and group rows; the transition effect row's enabled
            // state is set only for premium users, from the stored disabled flag.
            if (!isPremium) {
                if (foldersPreference != null) {
                    foldersPreference.setLayoutResource(R.layout.preference_widget_lock);
                    LauncherSetting.markPremiumPreference((Context) this, foldersPreference);
                }
                if (groupPreference != null) {
                    groupPreference.setLayoutResource(R.layout.preference_widget_lock);
                    LauncherSetting.markPremiumPreference((Context) this, groupPreference);
                }
            } else if (transitionEffectPreference != null) {
                transitionEffectPreference.setEnabled(!SettingsPrefs.isDrawerTransitionEffectDisabled(this));
            }
            if (this.quickAZBarPreference != null) {
                this.quickAZBarPreference.setEnabled(true);
            }
            if (gridSizePreference != null) {
                // Shows the portrait grid as columns by rows, e.g. drawerCountX 5 and drawerCountY
                // 6 give "5 x 6".
                gridSizePreference.setSummary(new StringBuilder(String.valueOf(this.drawerGrid.drawerCountX)).append(" x ").append(this.drawerGrid.drawerCountY).toString());
            }
            if (landscapeGridSizePreference != null) {
                landscapeGridSizePreference.setSummary(new StringBuilder(String.valueOf(this.drawerGrid.drawerLandscapeCountX)).append(" x ").append(this.drawerGrid.drawerLandscapeCountY).toString());
            }
            if (foldersPreference != null) {
                foldersPreference.setSummary(R.string.folders_for_arrange_de);
            }
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
            Intent intent = getIntent();
            // Bundle.getInt returns 0 when the key is absent, so workspaceHeight stays 0 in that
            // case too.
            if (intent != null && intent.getExtras() != null) {
                this.workspaceHeight = intent.getExtras().getInt("extra_workspace_height");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home/up button closes the screen; other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the portrait grid dialog: columns range 2 to 10 and rows 2 to 20, both starting at the
     * current portrait counts. activity supplies the grid and receives the dialog, while host
     * inflates the layout and owns the dialog. Both pickers go to GridSizeDialogCallback, rows
     * first.
     */
    static void showGridSizeDialog(DrawerPrefActivity activity, Activity host) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(host);
        View view = host.getLayoutInflater().inflate(2130968878, null);
        NumberPicker xPicker = (NumberPicker) view.findViewById(2131559295);
        xPicker.setMaxValue(10);
        xPicker.setMinValue(2);
        xPicker.setValue(activity.drawerGrid.drawerCountX);
        ((TextView) view.findViewById(2131559294)).setText(2131624244);
        NumberPicker yPicker = (NumberPicker) view.findViewById(2131559297);
        yPicker.setMaxValue(20);
        yPicker.setMinValue(2);
        yPicker.setValue(activity.drawerGrid.drawerCountY);
        ((TextView) view.findViewById(2131559296)).setText(2131624245);
        activity.dialog = builder.title(2131624049).customView(view).negativeText(2131624239).positiveText(2131624240)
                .callback(new GridSizeDialogCallback(activity, yPicker, xPicker, host)).show();
    }

    /**
     * Same dialog as the portrait one, but it starts from the landscape counts, uses a different
     * title and hands the pickers to LandscapeGridDialogCallback.
     */
    static void showLandscapeGridSizeDialog(DrawerPrefActivity activity, Activity host) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(host);
        View view = host.getLayoutInflater().inflate(2130968878, null);
        NumberPicker xPicker = (NumberPicker) view.findViewById(2131559295);
        xPicker.setMaxValue(10);
        xPicker.setMinValue(2);
        xPicker.setValue(activity.drawerGrid.drawerLandscapeCountX);
        ((TextView) view.findViewById(2131559294)).setText(2131624244);
        NumberPicker yPicker = (NumberPicker) view.findViewById(2131559297);
        yPicker.setMaxValue(20);
        yPicker.setMinValue(2);
        yPicker.setValue(activity.drawerGrid.drawerLandscapeCountY);
        ((TextView) view.findViewById(2131559296)).setText(2131624245);
        activity.dialog = builder.title(2131624050).customView(view).negativeText(2131624239).positiveText(2131624240)
                .callback(new LandscapeGridDialogCallback(activity, yPicker, xPicker, host)).show();
    }

    /**
     * The seek bar runs from 0 to 255 and holds 255 minus the stored alpha, so progress grows with
     * transparency. The label shows progress * 100 / 255, e.g. progress 51 gives "20%".
     * ProgressTextSeekListener gets the label, and IconBgDialogCallback gets the seek bar.
     */
    static void showIconBgTransparencyDialog(DrawerPrefActivity activity, Activity host) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(host);
        View view = host.getLayoutInflater().inflate(2130968805, null);
        SeekBar seekBar = (SeekBar) view.findViewById(2131559035);
        TextView percentView = (TextView) view.findViewById(2131559034);
        seekBar.setMax(255);
        seekBar.setProgress(255 - SettingsPrefs.getIconBgAlpha(host));
        percentView.setText(new StringBuilder(String.valueOf(seekBar.getProgress() * 100 / 255)).append("%").toString());
        seekBar.setOnSeekBarChangeListener(new ProgressTextSeekListener(activity, percentView));
        activity.dialog = builder.title(2131624076).customView(view).negativeText(2131624239).positiveText(2131624240)
                .callback(new IconBgDialogCallback(activity, host, seekBar)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored.
        if (resultCode == RESULT_OK && data != null) {
            String str;
            // The returned package list is joined with a ";" after each name, e.g. a and b give
            // "a;b;" and an empty list gives "". A failing save only prints its stack trace.
            if (requestCode == 33) {
                StringBuffer sb = new StringBuffer();
                if (data != null) {
                    List<String> pkgNames = PremiumChecker.parsePackageList(data.getStringExtra("intent_key_apps"));
                    for (String pkgName : pkgNames) {
                        sb.append(pkgName).append(";");
                    }
                }
                str = sb.toString();
                try {
                    SettingsPrefs.saveSelectedApps(this, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 34 && data != null) {
                // The string extra is replaced, under the same key, by the parsed component name
                // list. The folder broadcast goes out only when that list is non-empty, but
                // onDrawerFolderAdded runs either way.
                data.putParcelableArrayListExtra("intent_key_apps", PremiumChecker.parseComponentNames(data.getStringExtra("intent_key_apps")));
                if (data.getParcelableArrayListExtra("intent_key_apps").size() > 0) {
                    data.setAction("alpha.td.launchern.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
                SettingsPrefs.onDrawerFolderAdded(this);
            }
            // For request code 301, resultMode becomes 3, so the check below turns the quick A-Z
            // bar row off and selects "3" in the sort preference.
            if (requestCode == 301) {
                this.resultMode = 3;
                boolean enabled;
                if (this.resultMode == 0) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                this.quickAZBarPreference.setEnabled(enabled);
                this.appsSortPreference.setSelectedValue(new StringBuilder(String.valueOf(this.resultMode)).toString());
            }
        }
    }

    /**
     * Starts this screen from any context. The workspace content height is measured only when the
     * context is a Launcher with a workspace; otherwise 0 is sent.
     */
    public static void launch(Context ctx) {
        int workspaceHeight = 0;
        if (ctx instanceof Launcher && ((Launcher) ctx).workspace != null) {
            workspaceHeight = ((Launcher) ctx).workspace.getContentHeight();
        }
        Intent intent = new Intent(ctx, DrawerPrefActivity.class);
        // Intent.FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_workspace_height", workspaceHeight);
        ctx.startActivity(intent);
    }
}
