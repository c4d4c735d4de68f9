/*
 * Entry of a SortedArrayMap that holds a comparable key and a mutable value. Entries are ordered
 * by key. Equality and hashing follow the Map.Entry contract, so an entry equals any entry with an
 * equal key and value. setValue checks with the owning map before writing.
 */
package unnamed;

import java.util.Map;

public final class MapNode implements Map.Entry, Comparable {
    public final SortedArrayMap owner;

    public final Comparable key;
    public Object value;

    public MapNode(SortedArrayMap map, Comparable comparable, Object v) {
        this.owner = map;
        this.key = comparable;
        this.value = v;
    }

    @Override
    public final int compareTo(Object other) {
        MapNode other_ = (MapNode) other;
        // Ordering uses only the keys, so two entries with equal keys but different values compare
        // as 0 while not being equal. A null key here throws.
        return this.key.compareTo(other_.key);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (other instanceof Map.Entry) {
            Map.Entry other_ = (Map.Entry) other;
            Object key__ = other_.getKey();
            Comparable key_ = key;

            // Key and value are each compared null-safely: two nulls match.
            if (key_ == null ? key__ == null : key_.equals(key__)) {
                Object value__ = other_.getValue();
                Object value_ = value;

                if (value_ == null ? value__ == null : value_.equals(value__)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        Object key_ = key;
        int hashCode__ = 0;
        int hashCode_ = key_ == null ? 0 : key_.hashCode();
        Object value_ = value;
        if (value_ != null) hashCode__ = value_.hashCode();
        // XOR of the key and value hashes, with 0 for a null, as Map.Entry specifies.
        return hashCode_ ^ hashCode__;
    }

    @Override
    public final Object setValue(Object v) {
        // If checkMutable throws, the old value is kept and nothing is returned.
        owner.checkMutable();

        Object oldValue = value;
        value = v;

        return oldValue;
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
