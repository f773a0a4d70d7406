/*
 * Checks that the icon scale picked in the colour theme screen's seek bar dialog is stored where
 * SettingsPrefs reads it and is shown as the row's summary.
 */
package alpha.td.launchern.launcher.theme;

import static org.junit.Assert.assertEquals;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeConfigActivityTest {
	/** The icon scale chosen on the colour theme screen is the scale that the launcher reads. */
	@Test
	public void iconScaleChosenOnTheScreenIsReadByTheLauncher() {
		ColorThemeConfigActivity activity = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
		Preference scale = activity.findPreference("pref_color_app_icon_scale");
		// Calling the row's listener directly opens the scale dialog, which is then taken as the
		// latest dialog.
		scale.getOnPreferenceClickListener().onPreferenceClick(scale);

		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.icon_scale_seekbar)).setProgress(60);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the positive button posted, so the saved value and the summary are up
		// to date.
		ShadowLooper.idleMainLooper();

		// Progress 60 gives a scale of 0.90, so the seek bar position is not the percentage
		// itself; the 0.001 tolerance absorbs float error.
		assertEquals(0.90f, SettingsPrefs.getIconSizeScale(activity), 0.001f);
		assertEquals("90%", scale.getSummary().toString());
	}
}
