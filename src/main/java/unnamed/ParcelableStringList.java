/*
 * Carries a string list and a list of ParcelableItem objects through a Parcel. The constructor
 * reads them in the same order writeToParcel writes them: strings first, then items. Reordering
 * either side alone breaks unparceling. CREATOR rebuilds instances through StringListCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableStringList implements Parcelable {
    public static final Parcelable.Creator<ParcelableStringList> CREATOR = new StringListCreator(3);
    public final ArrayList strings;
    public final ArrayList items;

    public ParcelableStringList(Parcel parcel) {
        // These reads must stay in step with the two writes in writeToParcel.
        this.strings = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ParcelableItem.CREATOR);
    }

    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.strings);
        dest.writeTypedList(this.items);
    }
}
