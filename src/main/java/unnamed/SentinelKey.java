/*
 * A final key type whose equals returns true for the same instance and false for objects of other
 * types; its static block builds a list of 0 to 4 and index codes 5 and 6.
 */
package unnamed;

public final class SentinelKey {
    static {
        ValueLists.listOf(0, 1, 2, 3, 4);
        IndexCodes.of(5);
        IndexCodes.of(6);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SentinelKey) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
