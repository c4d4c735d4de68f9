/*
 * Static pass-throughs to Kotlin runtime helpers, so Java code can call them under one class name.
 */
package unnamed;

/**
 * The code's name for kotlin.jvm.internal.Intrinsics; systemProp and addSuppressed hand on to
 * kotlinx.coroutines.internal.SystemPropsKt and kotlin.ExceptionsKt.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /**
     * Null-safe equality: two nulls are equal, and otherwise the first's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedProperty(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedProperty(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Returns negative, zero or positive as first is below, equal to or above second.
     */
    public static int compare(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    /** defaultMask marks the bounds left at their defaults (1 and Integer.MAX_VALUE). */
    public static int systemProp(int defaultValue, int defaultMask, String propertyName) {
        // defaultMask is ignored and the bounds are always 1 to Integer.MAX_VALUE. With the
        // property unset, systemProp(64, 0, name) returns 64.
        return kotlinx.coroutines.internal.SystemPropsKt.systemProp(propertyName, defaultValue, 1, Integer.MAX_VALUE);
    }

    /**
     * Attaches suppressed to target's suppressed list.
     */
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(target, suppressed);
    }
}
