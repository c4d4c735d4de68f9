/*
 * Read-only List over an enum constant array that finds membership and position by ordinal instead
 * of scanning. It relies on elements[i] having ordinal i, as in an enum's values() array. Each
 * lookup reads only the slot at the candidate's ordinal and compares by identity, so the cost does
 * not grow with size.
 */
package unnamed;

import java.io.Serializable;

public final class EnumValueList extends kotlin.collections.AbstractList implements kotlin.enums.EnumEntries, Serializable {
    public final Enum[] elements;

    public EnumValueList(Enum[] elements) {
        super();
        // A null array fails here with NullPointerException instead of on first use.
        elements.getClass();
        this.elements = elements;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Enum) {
            Enum element = (Enum) obj;
            int ordinal = element.ordinal();
            Enum[] values = this.elements;
            values.getClass();
            // An ordinal past the end gives null instead of throwing: with three elements, a
            // constant of ordinal 5 finds null and contains returns false.
            Enum found = (ordinal < 0 || ordinal >= values.length) ? null : values[ordinal];
            // The comparison is by identity, not equals, so a constant of another enum type with
            // the same ordinal is not matched.
            if (found == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final Object get(int i) {
        Enum[] values = this.elements;
        int length = values.length;
        if (i < 0 || i >= length) {
            // Any index outside 0 to size−1 is rejected, with a message that HashUtils builds from
            // the index and the size.
            throw new IndexOutOfBoundsException(HashUtils.outOfBoundsMessage(i, length, "index: ", ", size: "));
        }
        return values[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Enum) {
            Enum element = (Enum) obj;
            int ordinal = element.ordinal();
            Enum[] values = this.elements;
            values.getClass();
            Enum found = (ordinal < 0 || ordinal >= values.length) ? null : values[ordinal];
            if (found == element) {
                return ordinal;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Enum) {
            Enum element = (Enum) obj;
            int ordinal = element.ordinal();
            Enum[] values = this.elements;
            values.getClass();
            Enum found = (ordinal < 0 || ordinal >= values.length) ? null : values[ordinal];
            if (found == element) {
                // A constant sits in one slot only, so its last index equals its first.
                return ordinal;
            }
        }
        return -1;
    }
}
