/*
 * Wraps Kotlin's setOf over an array, giving a read-only set with duplicates dropped and elements
 * kept in first-seen order.
 */
package unnamed;

import java.util.Set;

/** Collection builders. */
public final class CollectionOps {
    private CollectionOps() {
    }

    public static Set setOf(Object[] elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
