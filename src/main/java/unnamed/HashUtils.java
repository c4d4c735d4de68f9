package unnamed;

/** The hashCode steps of the code's value classes: add the next field's hash, then multiply. */
public final class HashUtils {
    private HashUtils() {
    }

    /** (hash + value.hashCode()) * multiplier, as a data class folds in a String field. */
    public static int mixHash(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
