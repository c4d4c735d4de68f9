/*
 * Static forwarders to Kotlin collection and intrinsics functions, for callers that cannot use the
 * Kotlin extension forms directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The code's name for kotlin.collections.CollectionsKt (listOf, getOrNull with the index first,
 * firstOrNull, first, toMutableList, plus, joinToString with a defaults mask, collectionSizeOrDefault)
 * and kotlin.jvm.internal.Intrinsics (areEqual, throwUninitialized).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * The argument order is reversed from Kotlin's. An index below zero or past the end returns
     * null instead of throwing, so getOrNull(5, a three-element list) gives null.
     */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * Throws NoSuchElementException on an empty list, whereas firstOrNull returns null.
     */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    /**
     * Always builds a new ArrayList, so edits to the result leave the source collection unchanged.
     */
    public static ArrayList toMutableList(Collection collection) {
        return new ArrayList(collection);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * Both size helpers return the size of a Collection and 10 for any other Iterable, as a
     * capacity hint for building a result list.
     */
    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** A null prefix, postfix or transform takes joinToString's default. */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaults) {
        // A limit of -1 means no truncation, so the "..." marker never appears. A null transform
        // joins each element's string form, so joinToString of [1, 2] with ", " gives "1, 2".
        return CollectionsKt.joinToString(iterable, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }
}
