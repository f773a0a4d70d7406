/*
 * Supplies one checkable row per font entry of a FontListPreference, labelled with the entry's
 * text and drawn in that font. It prefers the typeface FontLoadTask preloaded at the same
 * position, otherwise loads it through FontHelper, and checks the row whose position equals the
 * preference's selectedIndex.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.data.LabelKey;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

final class FontListAdapter extends BaseAdapter
{
	final FontListPreference preference;
	FontListAdapter(final FontListPreference preference)
	{
		super();
		this.preference=preference;
	}
	@Override
	public final Object getItem(final int position)
	{
		return this.getLabel(position);
	}
	
	@Override
	public final View getView(final int position,View convertView,final ViewGroup parent)
	{
		TextView textView=null;
		CheckedTextView checkedTextView=null;
		// A new row is inflated when there is nothing to reuse or the reused view is not a
		// CheckedTextView.
		if(convertView==null||!(convertView instanceof CheckedTextView))
		{
			convertView=LayoutInflater.from(preference.getContext())
			           .inflate(2130968692, parent,false);
			textView=(TextView)convertView.findViewById(2131558756);
			checkedTextView=(CheckedTextView)convertView.findViewById(2131558757);
		}
		if(textView==null) return convertView;
		textView.setText(this.getLabel(position));
		//加载当前项目的字体
		boolean typefaceApplied=false;
		if(preference.typefaces!=null&&!preference.typefaces.isEmpty()&&preference.typefaces.size()!=0)
		{
			// Any exception here, such as a position past the end of a typefaces list shorter than
			// the entries, is swallowed and leaves typefaceApplied false.
			try
			{
				textView
				.setTypeface(((FontOption)preference.typefaces.get(position)).typeface,((FontOption)preference.typefaces.get(position)).index);
				typefaceApplied=true;
			}
			catch(final Exception Exception)
			{
			}
		}
		// Load the typeface directly when no preloaded one could be applied
		if(!typefaceApplied)
		{
			// Loads from the entry's own fields and applies the style FontHelper derives from its
			// suffix; a null typeface leaves the default font.
			Typeface typeface=FontHelper
			                       .loadTypeface(preference.getContext()
			                          ,((LabelKey)preference.entries.get(position)).prefix
			                          ,((LabelKey)preference.entries.get(position)).suffix
			                          ,((LabelKey)preference.entries.get(position)).tag
			                          ,((LabelKey)preference.entries.get(position)).label
			                          ,((LabelKey)preference.entries.get(position)).extra
			                          ,preference.packageManager);
			if(typeface!=null)
				textView.setTypeface(typeface,FontHelper.getTypefaceStyle(((LabelKey)preference.entries.get(position)).suffix));
		}
		// One row is checked when selectedIndex matches a position, none when it is -1.
		checkedTextView.setChecked(preference.selectedIndex==position);
		
		return convertView;
	}
	
	@Override
	public final long getItemId(final int position)
	{
		// Rows are identified by their position, as entries carry no separate ids.
		return position;
	}
	
	private CharSequence getLabel(final int index)
	{
		return ((LabelKey)preference.entries.get(index)).text;
	}
	
	/**
	 * Row count follows entries directly, so entries must be loaded before the adapter is used.
	 */
	@Override
	public final int getCount()
	{return preference.entries.size();}
	
}
