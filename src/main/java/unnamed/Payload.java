/*
 * Value object pairing an int index with a value; equality, hashing and text all use both fields.
 */
package unnamed;

public final class Payload {

    public final int index;
    public final Object value;

    public Payload(int num, Object completed) {
        index = num;
        value = completed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Payload)) return false;
        Payload indexedValue = (Payload) o;
        if (index != indexedValue.index) return false;
        if (!Intrinsics.areEqual(value, indexedValue.value)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the index plus the value's hash, or 0 for a null value. For
        // example, index 2 with a null value gives 62.
        int i = Integer.hashCode(index) * 31;
        Object obj = value;
        int i2 = 0;
        if (obj != null) i2 = obj.hashCode();
        return i + i2;
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ")";
    }
}
