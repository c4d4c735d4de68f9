/*
 * A result value that carries the list of overlapping items for a conflicting timer, with
 * equality, hashing and the string form all delegated to that list.
 */
package unnamed;

import java.util.ArrayList;

public final class ConflictResult
extends TimerResult {
    public final ArrayList overlapping;

    public ConflictResult(ArrayList arrayList) {
        // The list is stored as passed, so later changes to it by the caller show up in equals and
        // hashCode.
        this.overlapping = arrayList;
    }

    /**
     * Equal only to another ConflictResult whose list is equal element by element.
     */
    public final boolean equals(Object object) {
        boolean bl = this == object;
        if (bl) {
            return true;
        }
        bl = object instanceof ConflictResult;
        boolean bl2 = false;
        if (bl) {
            object = (ConflictResult)object;
            bl = this.overlapping.equals(((ConflictResult)object).overlapping);
            bl2 = bl;
        }
        return bl2;
    }

    public final int hashCode() {
        return this.overlapping.hashCode();
    }

    public final String toString() {
        ArrayList arrayList = this.overlapping;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Conflict(overlapping=");
        stringBuilder.append(arrayList);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
