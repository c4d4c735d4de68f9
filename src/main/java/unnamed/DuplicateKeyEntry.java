/*
 * Holds a key seen twice together with both of its values, and turns them into an
 * IllegalArgumentException for reporting.
 */
package unnamed;

public final class DuplicateKeyEntry {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyEntry(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException toException() {
        Object keyValue = this.key;
        Object first = this.firstValue;
        Object second = this.secondValue;
        // Key a with values 1 and 2 gives "Multiple entries with same key: a=1 and a=2"; values go
        // through string concatenation, so nulls print as null.
        return new IllegalArgumentException("Multiple entries with same key: " + keyValue + "=" + first + " and " + keyValue + "=" + second);
    }
}
