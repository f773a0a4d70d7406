/*
 * Parcelable creator that rebuilds IconListPreference$SavedState objects from a parcel and
 * allocates arrays of them of the requested size.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new IconListPreference$SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IconListPreference$SavedState[i];
    }
}
