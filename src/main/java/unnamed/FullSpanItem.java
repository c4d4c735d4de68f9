/*
 * Holds a grid item's position, gap direction, an unwanted-gap flag and per-span gaps, and copies
 * them to and from a Parcel. CREATOR reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable record of a full-span item: its position, gap direction and per-span gaps.
 */
public final class FullSpanItem implements Parcelable {
    public static final Creator<FullSpanItem> CREATOR = new Parcelable.Creator<FullSpanItem>() {
        @Override
        public FullSpanItem createFromParcel(Parcel in) {
            FullSpanItem item = new FullSpanItem();
            item.position = in.readInt();
            item.gapDir = in.readInt();
            // The flag travels as an int: 1 means true, and any other value is read back as false.
            item.hasUnwantedGapAfter = in.readInt() == 1;
            int spanCount = in.readInt();
            // A count of 0 leaves gapPerSpan null, so an empty array that is written out comes
            // back as null. readIntArray needs a preallocated array of the stored length.
            if (spanCount > 0) {
                item.gapPerSpan = new int[spanCount];
                in.readIntArray(item.gapPerSpan);
            }
            return item;
        }

        @Override
        public FullSpanItem[] newArray(int size) {
            return new FullSpanItem[size];
        }
    };
    /**
     * Position of this item
     */
    public int position;

    /**
     * Gap direction
     */
    public int gapDir;

    public boolean hasUnwantedGapAfter;

    /**
     * Gap information per span
     */
    public int[] gapPerSpan;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(gapDir);
        dest.writeInt(hasUnwantedGapAfter ? 1 : 0);
        // writeIntArray adds its own length, so for example {4, 0, 7} is stored as 3, then 3, 4,
        // 0, 7.
        if (gapPerSpan != null && gapPerSpan.length > 0) {
            dest.writeInt(gapPerSpan.length);
            dest.writeIntArray(gapPerSpan);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public String toString() {
        return "FullSpanItem{"
                + "mPosition=" + position
                + ", mGapDir=" + gapDir
                + ", mHasUnwantedGapAfter=" + hasUnwantedGapAfter
                + ", mGapPerSpan=" + Arrays.toString(gapPerSpan)
                + '}';
    }
}
