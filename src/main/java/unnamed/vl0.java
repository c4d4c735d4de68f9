/*
 * Static pass-throughs to Kotlin runtime helpers: null-aware equality, the unset-lateinit
 * exception, int comparison and radix validation.
 */
package unnamed;

/** The code's short name for kotlin.jvm.internal.Intrinsics (b, P, l) and CharsKt.checkRadix (i). */
public final class vl0 {
    private vl0() {
    }

    public static boolean b(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Always throws, naming the property, and never returns normally.
     */
    public static void P(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int l(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    /**
     * Returns the radix unchanged within 2..36 and throws IllegalArgumentException otherwise.
     */
    public static int i(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }
}
