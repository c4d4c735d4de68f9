/*
 * Presents one slot of a BuilderMap as a live Map.Entry whose key and value are read from the
 * map's keysArray and valuesArray at a fixed index rather than copied. The map's modCount is
 * captured when the entry is created and rechecked on every read and write, so the entry fails
 * fast once the map changes after it was handed out.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BuilderMapEntry implements Map.Entry, MutableEntry {
    public final BuilderMap map;
    public final int index;
    public final int expectedModCount;

    public BuilderMapEntry(BuilderMap builderMap, int i) {
        this.map = builderMap;
        this.index = i;
        // Snapshot taken once, so any later change to the map's modCount makes this entry throw.
        this.expectedModCount = builderMap.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // The comparison is null-safe, so a null key or value equals a null key or value in
            // any other Map.Entry.
            if (Intrinsics.areEqual(entry.getKey(), getKey()) && Intrinsics.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        checkForComodification();
        return this.map.keysArray[this.index];
    }

    @Override
    public final Object getValue() {
        checkForComodification();
        Object[] objArr = this.map.valuesArray;
        return objArr[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int hashCode = key != null ? key.hashCode() : 0;
        Object value = getValue();
        // Key hash XOR value hash with nulls counting as 0, as Map.Entry requires; e.g. a key
        // hashing to 97 with a null value gives 97 ^ 0 = 97.
        return hashCode ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object value) {
        checkForComodification();
        BuilderMap builderMap = this.map;
        builderMap.checkIsMutable();
        Object[] objArr = builderMap.valuesArray;
        // values storage is created lazily, sized like the keys storage
        if (objArr == null) {
            int length = builderMap.keysArray.length;
            if (length < 0) {
                ErrorUtils.fail("capacity must be non-negative.");
                return null;
            }
            objArr = new Object[length];
            builderMap.valuesArray = objArr;
        }
        int i = this.index;
        // Returns the previous value, which is null when the storage was just created; modCount is
        // not touched here.
        Object obj = objArr[i];
        objArr[i] = value;
        return obj;
    }

    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
