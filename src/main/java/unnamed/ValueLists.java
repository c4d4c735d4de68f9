package unnamed;

import java.util.List;

/** The code's name for kotlin.collections.CollectionsKt.listOf (SentinelKey): CollectionUtils.listOf. */
public final class ValueLists {
    private ValueLists() {
    }

    /**
     * Forwards the varargs array as given to CollectionUtils.listOf.
     */
    public static List listOf(Object... elements) {
        return CollectionUtils.listOf(elements);
    }
}
