package unnamed;

/**
 * Owner of MapNode entries; once made immutable, setting an entry's value throws.
 */
public class SortedArrayMap {
    public boolean isImmutable;

    /**
     * Call before every write; it throws UnsupportedOperationException once isImmutable is set.
     */
    public final void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
