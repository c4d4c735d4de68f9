/*
 * Static pass-throughs to Kotlin collection functions for Java callers. getOrNull takes the index
 * first and forwards it in Kotlin's argument order.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** The code's third name for kotlin.collections.CollectionsKt (getOrNull with the index first, sortedWith, first, firstOrNull, listOf). */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Returns null instead of throwing when the index is negative or past the end.
     */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * Throws NoSuchElementException on an empty list, where firstOrNull returns null instead.
     */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
