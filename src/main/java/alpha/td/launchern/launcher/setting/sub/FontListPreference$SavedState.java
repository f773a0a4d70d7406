/*
 * Carries the preference's value string through instance-state saving on top of the parent state.
 * writeToParcel writes the parent state and then the string, and the Parcel constructor reads them
 * back in that same order, so the two must change together; CREATOR lets the framework rebuild it
 * from a Parcel.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

class FontListPreference$SavedState extends Preference.BaseSavedState
{
	String value;
	
	@Override
	public void writeToParcel(Parcel dest,int flags)
	{
		super.writeToParcel(dest,flags);
		dest.writeString(value);
	}
	
	public FontListPreference$SavedState(
			Parcelable superState)
	{
		super(superState);
	}

	public FontListPreference$SavedState(Parcel source)
	{
		super(source);
		value = source.readString();
	}

	public static final Parcelable.Creator<FontListPreference$SavedState> CREATOR = new Parcelable.Creator<FontListPreference$SavedState>()
	{
		public FontListPreference$SavedState createFromParcel(Parcel in)
		{
			return new FontListPreference$SavedState(in);
		}

		public FontListPreference$SavedState[] newArray(int size)
		{
			return new FontListPreference$SavedState[size];
		}
	};
}
