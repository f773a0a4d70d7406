/*
 * Commits the font at the preference's selectedIndex when the list dialog closes, provided there
 * is a selection, entries exist and the change listener accepts the entry's key string.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.data.LabelKey;

import android.content.DialogInterface;

final class FontDismissListener implements DialogInterface.OnDismissListener
{
	final FontListPreference preference;
	FontDismissListener(final FontListPreference preference)
	{
		this.preference=preference;
	}
	@Override
	public final void onDismiss(final DialogInterface dialog)
	{
		// selectedIndex is -1 when showDialog found no matching value and nothing was tapped, so
		// such a dismiss changes nothing; otherwise closing re-applies the current or tapped
		// entry.
		if(preference.selectedIndex>=0&&preference.entries!=null&&!preference.entries
		                                                                     .isEmpty()&&preference.entries.size()!=0)
		{
			final String value=((LabelKey)preference.entries.get(preference.selectedIndex)).toKeyString();
			if(preference.callChangeListener(value)&&(value!=null))
			{
				preference.setValue(value);
			}
		}
	}
}
