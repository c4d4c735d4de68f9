/*
 * A LinkedHashMap that can be frozen. Each mutating override (put, putAll, remove, clear) calls
 * ensureMutable first, which throws UnsupportedOperationException once mutable is false. Keys and
 * values are null-checked through getClass before insertion. equals and hashCode compare byte[]
 * values by content rather than by identity, so two maps holding equal arrays count as equal.
 * EMPTY is a shared frozen instance, and mutableCopy is the way to get an editable map from a
 * frozen one.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap
extends LinkedHashMap {
    public boolean mutable;
    public static final FreezableMap EMPTY;

    public FreezableMap() {
        this.mutable = true;
    }

    static {
        EMPTY = new FreezableMap();
        EMPTY.mutable = false;
    }

    public final boolean equals(Object object) {
        // Any Map can be equal to this one, not only a FreezableMap; the sizes must match and each
        // key must map to an equal value.
        if (!(object instanceof Map)) {
            return false;
        }
        Map map = (Map) object;
        if (this == map) {
            return true;
        }
        if (this.size() != map.size()) {
            return false;
        }
        Iterator iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object other = map.get(entry.getKey());
            // byte[] values are compared by content, because arrays otherwise use identity
            // equality.
            boolean same = value instanceof byte[] && other instanceof byte[]
                    ? Arrays.equals((byte[]) value, (byte[]) other) : value.equals(other);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        Iterator iterator = this.entrySet().iterator();
        int n = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each entry adds key hash XOR value hash to a sum, so the result does not depend on
            // iteration order, which matches the order-independent equals.
            n += FreezableMap.hash(entry.getKey()) ^ FreezableMap.hash(entry.getValue());
        }
        return n;
    }

    public final Object put(Object object, Object object2) {
        this.ensureMutable();
        Charset utf8 = ProtoInternal.UTF_8;
        // getClass throws NullPointerException for a null key or value, so nulls are rejected
        // before anything is stored.
        object.getClass();
        object2.getClass();
        return super.put(object, object2);
    }

    public final void putAll(Map map) {
        this.ensureMutable();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Charset utf8 = ProtoInternal.UTF_8;
            key.getClass();
            // Every entry is checked for null before super.putAll runs, so a null anywhere leaves
            // this map unchanged.
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    public final Object remove(Object object) {
        this.ensureMutable();
        return super.remove(object);
    }

    public final Set entrySet() {
        // When empty, the map returns an immutable empty set; equals and hashCode iterate through
        // this method.
        if (this.isEmpty()) {
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    public final void clear() {
        this.ensureMutable();
        super.clear();
    }

    /**
     * This constructor leaves mutable at its default of false, so a map built this way is frozen
     * unless the caller sets mutable, as mutableCopy does.
     */
    public FreezableMap(Map map) {
        super(map);
    }

    private static int hash(Object object) {
        if (object instanceof byte[]) {
            return FreezableMap.hash((byte[]) object);
        }
        return object.hashCode();
    }

    // Content hash of a byte array; an all-zero result is mapped to 1
    private static int hash(byte[] byArray) {
        int n = byArray.length;
        Charset utf8 = ProtoInternal.UTF_8;
        int n2 = n;
        for (int i = 0; i < n; ++i) {
            // The running value is seeded with the length. For {1, 2}: it starts at 2, then 2*31+1
            // = 63, then 63*31+2 = 1955.
            n2 = n2 * 31 + byArray[i];
        }
        if (n2 == 0) {
            n2 = 1;
        }
        return n2;
    }

    public final void ensureMutable() {
        if (this.mutable) return;
        throw new UnsupportedOperationException();
    }

    public final FreezableMap mutableCopy() {
        // An empty source gives a fresh map, which the no-argument constructor already makes
        // mutable.
        if (this.isEmpty()) {
            return new FreezableMap();
        }
        FreezableMap copy = new FreezableMap(this);
        copy.mutable = true;
        return copy;
    }
}
