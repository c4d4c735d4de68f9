/*
 * Static forwarders that let Java code reach Kotlin's intrinsics under this class's name; each
 * method only delegates.
 */
package unnamed;

/** The code's name for kotlin.jvm.internal.Intrinsics (areEqual, throwUninitializedPropertyAccessException). */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    /**
     * Null-safe equality: true when both are null or first.equals(second) holds.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
