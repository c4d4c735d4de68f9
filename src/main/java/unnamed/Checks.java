/*
 * Static helpers that forward to Kotlin and media3 checks, plus one catch-up URL builder. areEqual
 * and equal do the same null-safe comparison: two nulls are equal, and otherwise equals is called.
 */
package unnamed;

/**
 * The code's name for kotlin.jvm.internal.Intrinsics (areEqual/equal, throwUninitialized...) and
 * androidx.media3.common.util.Assertions.checkArgument.
 */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Both throw methods always throw UninitializedPropertyAccessException naming the property,
     * and never return normally.
     */
    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkArgument(boolean expression) {
        // Throws IllegalArgumentException when expression is false.
        androidx.media3.common.util.Assertions.checkArgument(expression);
    }

    /** The channel's catch-up URL from startSec (UTC seconds); app code: ArchiveUrl.kt. */
    public static String catchupUrl(com.selsavel.player.data.model.Channel channel, long startSec) {
        return ArchiveUrlKt.buildArchiveUrl(channel, startSec);
    }
}
