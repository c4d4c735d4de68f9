/*
 * Saved view state that stores one nested Parcelable after the superclass's fields. The parcel
 * constructor reads in the order writeToParcel writes: superclass part first, then the nested
 * state. Changing one order without the other breaks restoring. CREATOR builds instances through
 * either createFromParcel form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends androidx.customview.view.AbsSavedState {
    /**
     * ClassLoaderCreator lets the platform pass a loader for the nested state, while the plain
     * createFromParcel passes null.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, loader);
        }

        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in, null);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
    public Parcelable parcelableState;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        ClassLoader classLoader2;
        // Without a supplied loader, the app's class loader reads the nested state.
        if (classLoader != null) {
            classLoader2 = classLoader;
        } else {
            classLoader2 = SavedState.class.getClassLoader();
        }
        this.parcelableState = parcel.readParcelable(classLoader2);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.parcelableState, 0);
    }

    /**
     * Wraps only the superclass state; parcelableState stays null until it is assigned, and until
     * then it is written as null.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
