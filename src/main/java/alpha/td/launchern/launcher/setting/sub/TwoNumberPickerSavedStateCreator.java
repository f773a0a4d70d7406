/*
 * Parcelable creator that rebuilds TwoNumberPickerPreference$SavedState objects from a parcel and
 * allocates arrays of them of the requested size.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TwoNumberPickerPreference$SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TwoNumberPickerPreference$SavedState[i];
    }
}
