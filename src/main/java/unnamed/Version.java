/*
 * Three-part version number that is parcelled as three ints and ordered by major, then minor, then
 * patch. The no-argument constructor gives -1.-1.-1. Equality, hashing and toString all use the
 * same three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Version implements Comparable, Parcelable {
   public static final Parcelable.Creator<Version> CREATOR = new ParcelCreator(16);
   public final int major;
   public final int minor;
   public final int patch;

   static {
      MediaUtils.indexKey(0);
      MediaUtils.indexKey(1);
      MediaUtils.indexKey(2);
   }

   public Version() {
      this.major = -1;
      this.minor = -1;
      this.patch = -1;
   }

   /**
    * Reads major, minor and patch in the order writeToParcel writes them; changing either order
    * breaks unparcelling.
    */
   public Version(Parcel parcel) {
      this.major = parcel.readInt();
      this.minor = parcel.readInt();
      this.patch = parcel.readInt();
   }

   /**
    * Casts other to Version, so comparing against another type throws ClassCastException.
    */
   public final int compareTo(Object other) {
      Version version = (Version)other;
      // Subtraction gives the sign of the first differing part: 2.3.0 against 2.1.9 returns 3-1 =
      // 2.
      int result = this.major - version.major;
      if (result == 0) {
         result = this.minor - version.minor;
         if (result == 0) {
            result = this.patch - version.patch;
         }
      }

      return result;
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && Version.class == other.getClass()) {
         Version version = (Version)other;
         return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      // Uses a 31-multiplier hash over the three parts; 1.2.3 gives (1*31+2)*31+3 = 1026.
      return (this.major * 31 + this.minor) * 31 + this.patch;
   }

   /**
    * An unset version prints as -1.-1.-1.
    */
   public final String toString() {
      return this.major + "." + this.minor + "." + this.patch;
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.major);
      parcel.writeInt(this.minor);
      parcel.writeInt(this.patch);
   }
}
