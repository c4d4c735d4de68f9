package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The code's android.os.Parcelable.Creator, chosen by id: 16 hands on to Version's Parcel
 * constructor (as media3 StreamKey.CREATOR does for StreamKey).
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int id;

    public ParcelCreator(int id) {
        this.id = id;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        switch (this.id) {
            case 16:
                // Unchecked cast: a creator with id 16 must be typed as a creator of Version.
                return (T) new Version(parcel);
            default:
                // Every id but 16 throws, here and in newArray.
                throw new IllegalArgumentException("No parcel type " + this.id);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (this.id) {
            case 16:
                return (T[]) new Version[size];
            default:
                throw new IllegalArgumentException("No parcel type " + this.id);
        }
    }
}
