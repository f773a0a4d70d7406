/*
 * Saves two picked ints across a preference state save: the base state is written first, then
 * first and second, and the Parcel constructor reads them back in that same order.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Saved state holding two picked numbers. Public, so that Parcel can read CREATOR.
 */
public class TwoNumberPickerPreference$SavedState extends Preference.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new TwoNumberPickerSavedStateCreator();

    int first;
    int second;

    public TwoNumberPickerPreference$SavedState(Parcel source) {
        super(source);
        // The order must match writeToParcel, or the two numbers come back swapped.
        first = source.readInt();
        second = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(first);
        dest.writeInt(second);
    }
}
