/*
 * Forwards to Kotlin: copyList makes a read-only List copy of any Iterable. The three size methods
 * are identical and return a Collection's size, or 10 for any other Iterable.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** The code's second name for kotlin.collections.CollectionsKt (toList, collectionSizeOrDefault). */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static List copyList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static int sizeOf(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int sizeHint(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
