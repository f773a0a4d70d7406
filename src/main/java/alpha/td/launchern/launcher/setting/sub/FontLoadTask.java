/*
 * Preloads a typeface for each font entry of a FontListPreference off the main thread, writing
 * them into the preference's shared typefaces list, then refreshes the dialog's adapter so rows
 * redraw with them. showDialog creates and executes it whenever typefaces are missing or entries
 * were invalidated.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.data.LabelKey;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

final class FontLoadTask extends AsyncTask
{
	final FontListPreference preference;
	@Override
	protected final Object doInBackground(final Object... params)
	{
		// With no entries nothing is loaded and the existing typefaces list, possibly null, is
		// returned.
		if(this.preference.entries==null||this.preference.entries.isEmpty()) {}else
		{
			if(this.preference.typefaces==null) this.preference.typefaces=new ArrayList<>();
			this.preference.typefaces.clear();
			// Results gather in a local list and are added in one addAll after the loop, so the
			// shared list stays empty rather than half-filled while loading runs.
			final List testTypefaces=new ArrayList<>();
			for(int i=0;i<this.preference.entries.size();i++)
			{
				Typeface typeface=FontHelper
				                  .loadTypeface(this.preference.getContext()
				                     ,((LabelKey)this.preference.entries.get(i)).prefix
				                     ,((LabelKey)this.preference.entries.get(i)).suffix
				                     ,((LabelKey)this.preference.entries.get(i)).tag
				                     ,((LabelKey)this.preference.entries.get(i)).label
				                     ,((LabelKey)this.preference.entries.get(i)).extra
				                     ,this.preference.packageManager);
				// Entries whose typeface loads as null add nothing, so typefaces can hold fewer
				// items than entries.
				if(typeface!=null)
				{
					int index=FontHelper.getTypefaceStyle(((LabelKey)this.preference.entries.get(i)).suffix);
					testTypefaces.add(new FontOption(this.preference,typeface,index));
				}
			}
			this.preference.typefaces.addAll(testTypefaces);
		}
		return this.preference.typefaces;
	}
	@Override
	protected final void onPostExecute(final Object typefaces)
	{
		// Runs on the main thread; the adapter is null if no dialog has been built yet.
		if(this.preference.adapter!=null) ((BaseAdapter)this.preference.adapter)
		                                                                .notifyDataSetChanged();
		super.onPostExecute(typefaces);
	}
	private FontLoadTask(final FontListPreference MyPreference)
	{
		super();
		this.preference=MyPreference;
	}
	/**
	 * The byte argument is ignored; it only selects this package-visible constructor, which
	 * delegates to the private one.
	 */
	FontLoadTask(final FontListPreference MyPreference,final byte ignored)
	{
		this(MyPreference);
	}
	
}
