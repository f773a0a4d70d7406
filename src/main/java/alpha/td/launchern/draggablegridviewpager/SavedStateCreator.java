/*
 * Parcelable.Creator for the pager's SavedState: createFromParcel rebuilds one state through the
 * SavedState(Parcel) constructor, and newArray returns an array of the requested length with every
 * slot null.
 */
package alpha.td.launchern.draggablegridviewpager;

import android.os.Parcel;

final class SavedStateCreator
    implements android.os.Parcelable.Creator
{

    SavedStateCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new DraggableGridViewPager.SavedState(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new DraggableGridViewPager.SavedState[i];
    }
}
