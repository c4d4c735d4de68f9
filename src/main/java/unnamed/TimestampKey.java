/*
 * A key holding one long timestamp. The constructor sets it to Long.MIN_VALUE whatever handler is
 * passed, so any two instances are equal and have the same hash.
 */
package unnamed;

public class TimestampKey {
    public final long timestamp;

    static {
        MultiModeHandler multiModeHandler = new MultiModeHandler(4);
        new TimestampKey(multiModeHandler);
        ArrayUtil.keyOf(0);
        ArrayUtil.keyOf(1);
        ArrayUtil.keyOf(2);
        ArrayUtil.keyOf(3);
        ArrayUtil.keyOf(4);
        ArrayUtil.keyOf(5);
        ArrayUtil.keyOf(6);
        ArrayUtil.keyOf(7);
    }

    public TimestampKey(MultiModeHandler multiModeHandler) {
        String tag = ArrayUtil.TAG;
        this.timestamp = Long.MIN_VALUE;
    }

    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) return bl;
        if (!(object instanceof TimestampKey)) {
            return false;
        }
        object = (TimestampKey)object;
        long l = this.timestamp;
        long l2 = ((TimestampKey)object).timestamp;
        bl = l == l2 ? bl : false;
        return bl;
    }

    public final int hashCode() {
        long l = this.timestamp;
        // For Long.MIN_VALUE, the low int of l ^ (l >>> 32) is Integer.MIN_VALUE. Multiplying that
        // by the odd 923521 (31 to the fourth power) leaves Integer.MIN_VALUE.
        return ((int) 0L * 31 + (int) (l ^ l >>> 32)) * 923521;
    }
}
