package alpha.td.launchern.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Carries the list value across a state save when the preference is not persistent. Public, so
 * that Parcel can read CREATOR.
 */
public class IconListPreference$SavedState extends Preference.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new IconListSavedStateCreator();

    String value;

    public IconListPreference$SavedState(Parcel source) {
        super(source);
        value = source.readString();
    }

    public IconListPreference$SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }
}
