/*
 * One row in the shortcut picker: it holds icon and label resources, a selected flag and the
 * result Intent built once in the constructor. The public constructors fill in defaults and all
 * lead to the private one. The result Intent carries a launch intent for the target class plus the
 * shortcut name and icon extras.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class ShortcutEntry {
	/**
	 * Must be set before createIntent runs, since it is read to build and label the Intent.
	 */
	private Context context;
	final ShortcutActivity activity;

	int iconRes;
	int labelRes;

	Intent intent;

	boolean selected;

	/**
	 * Uses the given target class; selected defaults to false.
	 */
	public ShortcutEntry(ShortcutActivity pShortcutActivity, Context context,
                              Class<?> pClass1, int pIconRes, String pString, int pLabel) {
		this(pShortcutActivity, context, pClass1, pIconRes, pString, pLabel, false);
	}

	/**
	 * Targets Launcher.class; selected defaults to false.
	 */
	public ShortcutEntry(ShortcutActivity pShortcutActivity, Context context,
                              int pIconRes, String pString, int pLabel) {
		this(pShortcutActivity, context, Launcher.class, pIconRes, pString, pLabel);
	}

	/**
	 * Uses the premium replacement icon and the home-button-replacement label, targeting Launcher,
	 * with the caller's selected flag.
	 */
	public ShortcutEntry(ShortcutActivity pShortcutActivity, Context context, String pString, boolean pSelected) {
		this(pShortcutActivity, context, Launcher.class, R.drawable.icon_replacement_premium, pString, R.string.title_home_button_replacement, pSelected);
	}

	private ShortcutEntry(ShortcutActivity pShortcutActivity, Context pContext,
			Class<?> pClass1, int pIconRes, String pString, int pLabel, boolean pBoolean) {
		activity = pShortcutActivity;
		context = pContext;
		iconRes = pIconRes;
		labelRes = pLabel;
		// Has to follow the context assignment, because createIntent reads that field.
		intent = createIntent(pClass1, pIconRes, pString, pLabel);
		selected = pBoolean;
	}

	/**
	 * Returns null if any step throws, for example on an unknown label resource; the click
	 * listener then treats the entry as not choosable.
	 */
	private Intent createIntent(Class<?> class1, int pIconRes, String string, int pLabelRes) {
		Intent result = null;
		try {
			Intent intent = new Intent(context, class1);
			Intent.ShortcutIconResource scr = Intent.ShortcutIconResource.fromContext(
					context, pIconRes);
			result = new Intent();
			if (string != null) {
				intent.setData(Uri.parse("alpha.td.launchern://" + string));
			}
			result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			result.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(pLabelRes));
			result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, scr);
		} catch (Exception e) {
		}
		return result;
	}
}
