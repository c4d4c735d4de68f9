/*
 * Fixed ten-slot int store that uses a bitmask to record which slots were set.
 */
package unnamed;

public final class SparseIntArray2 {
    public final int[] values = new int[10];
    public int bitmask = 0;

    public final int getLimitValue() {
        // Slot 7 is returned only if it was set; otherwise the result is 0xFFFF.
        if ((bitmask & (1 << 7)) != 0) return values[7];
        return 0xFFFF;
    }

    public final void setValue(int index, int value) {
        // Indexes outside 0 to 9 are ignored without error.
        if (index >= 0 && index < values.length) {
            bitmask |= (1 << index);
            values[index] = value;
        }
    }
}
