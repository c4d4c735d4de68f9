package unnamed;

/** The hashCode steps of the code's value classes: add the next field's hash, then multiply. */
public final class HashUtils {
    private HashUtils() {
    }

    /** (hash + value.hashCode()) * multiplier, as a data class folds in a String field. */
    public static int mixHash(int hash, int multiplier, String value) {
        // Example: hash 0, multiplier 31 and "a" (hash 97) give 3007. Overflow wraps as int
        // arithmetic, and a null value throws.
        return (hash + value.hashCode()) * multiplier;
    }

    /** "index: 3, size: 2" for a list's index check, with the given labels before each number. */
    public static String outOfBoundsMessage(int index, int size, String indexLabel, String sizeLabel) {
        // The labels carry their own separators: (3, 2, "index: ", ", size: ") gives the text
        // above.
        return indexLabel + index + sizeLabel + size;
    }
}
