/*
 * Static helpers: createFailure wraps an exception as a failed Kotlin Result value, and
 * noWhenBranchMatched always throws NoWhenBranchMatchedException.
 */
package unnamed;

/** The code's name for kotlin.ResultKt.createFailure and kotlin.NoWhenBranchMatchedException. */
public final class Failures {
    private Failures() {
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
